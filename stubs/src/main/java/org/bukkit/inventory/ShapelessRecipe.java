// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/**
 * A recipe whose ingredients may stand anywhere in the grid.
 */
public class ShapelessRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<RecipeChoice> ingredients = new ArrayList<>();

    /**
     * Makes a shapeless recipe with no ingredients.
     */
    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    /**
     * Adds one ingredient.
     */
    public ShapelessRecipe addIngredient(RecipeChoice ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    /**
     * Gives the ingredients.
     */
    public List<RecipeChoice> getChoiceList() {
        return List.copyOf(ingredients);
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
        return key + " shapeless " + ingredients + " -> " + result;
    }
}
