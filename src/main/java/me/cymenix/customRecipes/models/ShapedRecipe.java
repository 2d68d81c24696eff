package me.cymenix.customRecipes.models;

import java.util.List;

/**
 * Represents a shaped recipe where the position of items matters
 */
public class ShapedRecipe extends CustomRecipe {
    private List<List<String>> pattern; // 2D grid representing the crafting pattern

    public ShapedRecipe(String name, RecipeResult result, List<List<String>> pattern) {
        super(name, RecipeType.SHAPED, result);
        // The list is stored as passed, so later changes to it also change this recipe.
        this.pattern = pattern;
    }

    public List<List<String>> getPattern() {
        return pattern;
    }

    public void setPattern(List<List<String>> pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean isValid() {
        if (name == null || name.isEmpty()) return false;
        if (result == null || result.getItem() == null) return false;
        if (pattern == null || pattern.isEmpty()) return false;

        // Check if pattern is not larger than 3x3 grid
        if (pattern.size() > 3) return false;
        // Rows may differ in length; only null rows or rows over three cells fail.
        for (List<String> row : pattern) {
            if (row == null || row.size() > 3) return false;
        }

        return true;
    }

    /**
     * Gets the width of the pattern
     */
    public int getWidth() {
        if (pattern.isEmpty()) return 0;
        // Width comes from the first row only: rows of 2 and 3 cells give width 2.
        return pattern.get(0).size();
    }

    /**
     * Gets the height of the pattern
     */
    public int getHeight() {
        return pattern.size();
    }
}
