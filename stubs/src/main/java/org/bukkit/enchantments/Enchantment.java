// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.enchantments;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/**
 * An enchantment, found through Registry.ENCHANTMENT.
 */
public final class Enchantment implements Keyed {
    private final NamespacedKey key;

    /**
     * Makes the enchantment with the given key.
     */
    public Enchantment(NamespacedKey key) {
        this.key = key;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
