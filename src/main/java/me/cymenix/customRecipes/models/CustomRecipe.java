/*
 * Holds a recipe's name, type and result, leaving each subclass to decide through isValid whether
 * it can be registered; the nested result keeps a fixed item and count plus an optional display
 * name, lore and enchantments set after construction.
 */
package me.cymenix.customRecipes.models;

import java.util.List;
import java.util.Map;

/**
 * Base class of the recipes read from JSON files
 */
public abstract class CustomRecipe {
    protected String name;
    protected RecipeType type;
    protected RecipeResult result;

    /**
     * Stores the arguments as given, with no null checks, in protected non-final fields that
     * subclasses may reassign.
     */
    public CustomRecipe(String name, RecipeType type, RecipeResult result) {
        this.name = name;
        this.type = type;
        this.result = result;
    }

    public String getName() {
        return name;
    }

    public RecipeType getType() {
        return type;
    }

    public RecipeResult getResult() {
        return result;
    }

    /**
     * Checks whether the recipe can be registered
     */
    public abstract boolean isValid();

    /**
     * The item a recipe crafts, with its optional name, lore and enchantments
     */
    public static class RecipeResult {
        private final String item;
        private final int count;
        /**
         * These three stay null until their setters run, so callers must treat null as "not
         * given"; the setters keep the caller's list and map, not a copy.
         */
        private String displayName;
        private List<String> lore;
        private Map<String, Integer> enchantments;

        /**
         * The item stays an unresolved string, and nothing here checks that it names a real item
         * or that count is positive.
         */
        public RecipeResult(String item, int count) {
            this.item = item;
            this.count = count;
        }

        public String getItem() {
            return item;
        }

        public int getCount() {
            return count;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public List<String> getLore() {
            return lore;
        }

        public void setLore(List<String> lore) {
            this.lore = lore;
        }

        public Map<String, Integer> getEnchantments() {
            return enchantments;
        }

        public void setEnchantments(Map<String, Integer> enchantments) {
            this.enchantments = enchantments;
        }
    }
}
