// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit;

import java.util.Locale;

/**
 * The kinds of items and blocks the stand-in server knows.
 */
public enum Material implements Keyed {
    AIR, STONE, COBBLESTONE, DIRT, GRASS_BLOCK, SAND, GRAVEL, GLASS, OBSIDIAN, STICK, COAL, CHARCOAL,
    IRON_INGOT, GOLD_INGOT, COPPER_INGOT, NETHERITE_INGOT, DIAMOND, EMERALD, REDSTONE, LAPIS_LAZULI,
    STRING, LEATHER, FEATHER, FLINT, BONE, PAPER, BOOK, APPLE, GOLDEN_APPLE, BREAD, WHEAT, SUGAR,
    OAK_PLANKS, SPRUCE_PLANKS, BIRCH_PLANKS, JUNGLE_PLANKS, ACACIA_PLANKS, DARK_OAK_PLANKS,
    OAK_LOG, SPRUCE_LOG, BIRCH_LOG, JUNGLE_LOG, ACACIA_LOG, DARK_OAK_LOG,
    WHITE_WOOL, BLACK_WOOL, RED_WOOL, BLUE_WOOL, GREEN_WOOL, YELLOW_WOOL,
    CHEST, CRAFTING_TABLE, FURNACE, TORCH, BOW, ARROW, SHIELD,
    WOODEN_SWORD, STONE_SWORD, IRON_SWORD, GOLDEN_SWORD, DIAMOND_SWORD, NETHERITE_SWORD,
    IRON_PICKAXE, DIAMOND_PICKAXE, IRON_AXE, DIAMOND_AXE, IRON_SHOVEL, DIAMOND_SHOVEL,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS;

    /**
     * Finds a material by "minecraft:name", "name" or "NAME"; null if there is none.
     */
    public static Material matchMaterial(String name) {
        String plain = name.toLowerCase(Locale.ROOT).replaceFirst("^minecraft:", "");
        try {
            return valueOf(plain.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }
}
