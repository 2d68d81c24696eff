// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/**
 * A recipe whose ingredients must stand in a shape: rows of letters, each letter one choice.
 */
public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, RecipeChoice> ingredients = new LinkedHashMap<>();

    /**
     * Makes an empty shaped recipe.
     */
    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    /**
     * Sets the rows of the shape, a letter a slot and a space for a gap.
     */
    public ShapedRecipe shape(String... shape) {
        this.rows = shape.clone();
        return this;
    }

    /**
     * Sets what a letter of the shape stands for.
     */
    public ShapedRecipe setIngredient(char key, RecipeChoice ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    /**
     * Gives the rows of the shape.
     */
    public String[] getShape() {
        return rows.clone();
    }

    /**
     * Gives each letter's choice.
     */
    public Map<Character, RecipeChoice> getChoiceMap() {
        return Map.copyOf(ingredients);
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result;
    }

    @Override
    public String toString() {
        return key + " shaped " + Arrays.toString(rows) + " " + ingredients + " -> " + result;
    }
}
