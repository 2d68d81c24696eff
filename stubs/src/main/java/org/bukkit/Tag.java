// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit;

import java.util.Set;

/**
 * A named group of values, such as all kinds of planks.
 */
public interface Tag<T> {

    /**
     * Gives the values this tag holds.
     */
    Set<T> getValues();
}
