// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit;

/**
 * Something that has a namespaced key.
 */
public interface Keyed {

    /**
     * Gives this object's key.
     */
    NamespacedKey getKey();
}
