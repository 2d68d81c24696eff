package me.cymenix.customRecipes.models;

/**
 * Enum representing the different types of crafting recipes
 */
public enum RecipeType {
    /**
     * ShapedRecipe always passes SHAPED and ShapelessRecipe SHAPELESS to the superclass.
     */
    SHAPED,
    SHAPELESS
}
