// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An amount of one material, with its meta and enchantments.
 */
public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    /**
     * Makes a stack of the given material and amount.
     */
    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        this.meta = type == Material.AIR ? null : new ItemMeta();
    }

    /**
     * Gives the stack's material.
     */
    public Material getType() {
        return type;
    }

    /**
     * Gives the stack's amount.
     */
    public int getAmount() {
        return amount;
    }

    /**
     * Gives a copy of the stack's meta, or null for air.
     */
    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.clone();
    }

    /**
     * Sets the stack's meta to a copy of the given one.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /**
     * Adds an enchantment at any level.
     */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /**
     * Gives the enchantments and their levels.
     */
    public Map<Enchantment, Integer> getEnchantments() {
        return Map.copyOf(enchantments);
    }

    @Override
    public String toString() {
        return amount + " x " + type + (meta == null ? "" : " name=" + meta.getDisplayName() + " lore=" + meta.getLore())
                + " enchantments=" + enchantments;
    }
}
