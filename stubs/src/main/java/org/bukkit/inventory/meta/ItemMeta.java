// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * An item's display name and lore.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    /**
     * Gives the display name, or null.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the display name.
     */
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    /**
     * Gives the lore lines, or null.
     */
    public List<String> getLore() {
        return lore;
    }

    /**
     * Sets the lore lines.
     */
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
