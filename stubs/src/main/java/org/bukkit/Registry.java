// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.enchantments.Enchantment;

/**
 * Looks up the server's keyed objects.
 */
public interface Registry<T extends Keyed> {

    /** The enchantments the stand-in server knows. */
    Registry<Enchantment> ENCHANTMENT = Stream.of("protection", "sharpness", "smite", "efficiency", "unbreaking",
                    "fortune", "looting", "power", "infinity", "mending", "silk_touch", "fire_aspect")
            .map(name -> new Enchantment(NamespacedKey.minecraft(name)))
            .collect(Collectors.toMap(Enchantment::getKey, enchantment -> enchantment))::get;

    /**
     * Gives the object with the given key, or null if there is none.
     */
    T get(NamespacedKey key);
}
