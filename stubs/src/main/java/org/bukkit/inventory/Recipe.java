// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.inventory;

/**
 * A crafting recipe.
 */
public interface Recipe {

    /**
     * Gives the item the recipe crafts.
     */
    ItemStack getResult();
}
