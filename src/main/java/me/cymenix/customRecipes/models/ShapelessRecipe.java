package me.cymenix.customRecipes.models;

import java.util.List;

/**
 * Represents a shapeless recipe where the position of items doesn't matter
 */
public class ShapelessRecipe extends CustomRecipe {
    private List<String> ingredients;

    public ShapelessRecipe(String name, RecipeResult result, List<String> ingredients) {
        super(name, RecipeType.SHAPELESS, result);
        this.ingredients = ingredients;
    }

    public List<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<String> ingredients) {
        this.ingredients = ingredients;
    }

    @Override
    public boolean isValid() {
        if (name == null || name.isEmpty()) return false;
        if (result == null || result.getItem() == null) return false;
        if (ingredients == null || ingredients.isEmpty()) return false;

        // Check if recipe doesn't use more than 9 slots
        if (ingredients.size() > 9) return false;

        // Check if all ingredients are valid
        for (String ingredient : ingredients) {
            // Whitespace-only entries fail because of the trim, not just empty strings.
            if (ingredient == null || ingredient.trim().isEmpty()) {
                return false;
            }
        }

        return true;
    }
}
