/*
 * Reads every .json file in one folder into CustomRecipe objects using Gson. loadAllRecipes walks
 * the files, and loadRecipeFromFile turns each one into a JsonObject. parseRecipeFromJson then
 * builds the shared result part with parseResult and chooses the shaped or shapeless parser by the
 * type field. Each failure is logged and becomes a null that loadAllRecipes skips, so one broken
 * file does not stop the rest from loading. The only state is the folder and the Gson instance,
 * both fixed at construction.
 */
package me.cymenix.customRecipes.loaders;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.cymenix.customRecipes.models.CustomRecipe;
import me.cymenix.customRecipes.models.RecipeType;
import me.cymenix.customRecipes.models.ShapedRecipe;
import me.cymenix.customRecipes.models.ShapelessRecipe;
import me.cymenix.customRecipes.utils.MessageUtils;

/**
 * Loads custom recipes from JSON files in the plugin's data folder.
 */
public class RecipeLoader {
    
    /**
     * Pretty printing only affects output, so it has no effect on the reading done here.
     */
    private final Gson gson;
    private final File recipesFolder;
    
    public RecipeLoader(File recipesFolder) {
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.recipesFolder = recipesFolder;
        
        // Create recipes folder if it doesn't exist
        if (!recipesFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            recipesFolder.mkdirs();
            // The result of mkdirs is ignored, so a folder that could not be created shows up
            // later as the warning in loadAllRecipes.
            MessageUtils.logInfo("Created recipes folder: " + recipesFolder.getPath());
        }
    }
    
    /**
     * Loads all recipes from JSON files in the recipes folder.
     * 
     * @return List of loaded recipes
     */
    public List<CustomRecipe> loadAllRecipes() {
        List<CustomRecipe> recipes = new ArrayList<>();
        
        // Returns an empty list rather than null, so callers can test isEmpty without a null
        // check.
        if (!recipesFolder.exists() || !recipesFolder.isDirectory()) {
            MessageUtils.logWarning("Recipes folder does not exist: " + recipesFolder.getPath());
            return recipes;
        }
        
        // Lower-casing the name lets the filter accept .JSON or .Json as well. File order follows
        // listFiles and is not sorted.
        File[] jsonFiles = recipesFolder.listFiles((dir, name) -> name.toLowerCase().endsWith(".json"));
        if (jsonFiles == null || jsonFiles.length == 0) {
            MessageUtils.logInfo("No JSON recipe files found in " + recipesFolder.getPath());
            return recipes;
        }
        
        MessageUtils.logInfo("Loading " + jsonFiles.length + " recipe file(s)...");
        
        for (File jsonFile : jsonFiles) {
            try {
                CustomRecipe recipe = loadRecipeFromFile(jsonFile);
                // A null here means loadRecipeFromFile has already logged the cause. isValid is
                // the model's own check, so a file can parse and still be rejected.
                if (recipe != null && recipe.isValid()) {
                    recipes.add(recipe);
                    MessageUtils.logInfo("Loaded recipe: " + recipe.getName() + " from " + jsonFile.getName());
                } else {
                    MessageUtils.logWarning("Invalid recipe in file: " + jsonFile.getName());
                }
            } catch (Exception e) {
                // Catches anything thrown outside the inner try blocks so the loop moves on to the
                // next file.
                MessageUtils.logError("Failed to load recipe from file: " + jsonFile.getName(), e);
            }
        }
        
        MessageUtils.logInfo("Successfully loaded " + recipes.size() + " recipe(s)");
        return recipes;
    }
    
    /**
     * Loads a single recipe from a JSON file.
     * 
     * @param file The JSON file to load
     * @return The loaded recipe, or null if loading failed
     */
    private CustomRecipe loadRecipeFromFile(File file) {
        // try-with-resources closes the reader even when parsing throws.
        try (FileReader reader = new FileReader(file)) {
            // Gson returns null for an empty file; that null then fails inside parseRecipeFromJson
            // and is logged there.
            JsonObject jsonObject = gson.fromJson(reader, JsonObject.class);
            return parseRecipeFromJson(jsonObject, file.getName());
        } catch (Exception e) {
            MessageUtils.logError("Error reading file: " + file.getName(), e);
            return null;
        }
    }
    
    /**
     * Parses a recipe from a JSON object.
     * 
     * @param jsonObject The JSON object containing recipe data
     * @param fileName The name of the file (for error reporting)
     * @return The parsed recipe, or null if parsing failed
     */
    private CustomRecipe parseRecipeFromJson(JsonObject jsonObject, String fileName) {
        try {
            // Upper-casing lets "shaped" match SHAPED. An unknown type string makes valueOf throw,
            // and a missing type or name field gives a null that throws too; the catch below logs
            // both.
            String typeStr = jsonObject.get("type").getAsString().toUpperCase();
            RecipeType type = RecipeType.valueOf(typeStr);
            String name = jsonObject.get("name").getAsString();
            
            // Parse result
            JsonObject resultJson = jsonObject.getAsJsonObject("result");
            CustomRecipe.RecipeResult result = parseResult(resultJson);
            
            switch (type) {
                case SHAPED:
                    return parseShapedRecipe(jsonObject, name, result);
                case SHAPELESS:
                    return parseShapelessRecipe(jsonObject, name, result);
                // Reached only for an enum constant that has no parser in this switch.
                default:
                    MessageUtils.logError("Unknown recipe type: " + typeStr + " in file: " + fileName);
                    return null;
            }
        } catch (Exception e) {
            MessageUtils.logError("Error parsing recipe from file: " + fileName, e);
            return null;
        }
    }
    
    /**
     * Parses the result section of a recipe.
     */
    private CustomRecipe.RecipeResult parseResult(JsonObject resultJson) {
        String item = resultJson.get("item").getAsString();
        // count defaults to 1 when it is absent. A value that is present but not numeric throws
        // and fails the whole recipe.
        int count = resultJson.has("count") ? resultJson.get("count").getAsInt() : 1;
        
        CustomRecipe.RecipeResult result = new CustomRecipe.RecipeResult(item, count);
        
        // Parse optional display name
        if (resultJson.has("display_name")) {
            result.setDisplayName(resultJson.get("display_name").getAsString());
        }
        
        // Parse optional lore
        if (resultJson.has("lore")) {
            // Each lore element must be a string; a nested array or object throws.
            JsonArray loreArray = resultJson.getAsJsonArray("lore");
            List<String> lore = new ArrayList<>();
            for (JsonElement loreElement : loreArray) {
                lore.add(loreElement.getAsString());
            }
            result.setLore(lore);
        }
        
        // Parse optional enchantments
        if (resultJson.has("enchantments")) {
            JsonObject enchantments = resultJson.getAsJsonObject("enchantments");
            Map<String, Integer> enchantMap = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : enchantments.entrySet()) {
                // Keys are stored as written, for example "sharpness" or "minecraft:sharpness";
                // RecipeManager strips the prefix when it looks them up.
                enchantMap.put(entry.getKey(), entry.getValue().getAsInt());
            }
            result.setEnchantments(enchantMap);
        }
        
        return result;
    }
    
    /**
     * Parses a shaped recipe from JSON.
     */
    private ShapedRecipe parseShapedRecipe(JsonObject jsonObject, String name, CustomRecipe.RecipeResult result) {
        JsonArray patternArray = jsonObject.getAsJsonArray("pattern");
        List<List<String>> pattern = new ArrayList<>();
        
        for (JsonElement rowElement : patternArray) {
            JsonArray rowArray = rowElement.getAsJsonArray();
            List<String> row = new ArrayList<>();
            for (JsonElement ingredientElement : rowArray) {
                // A JSON null cell becomes air, the same as writing "minecraft:air". Rows keep
                // their own lengths, and nothing pads them here.
                String ingredient = ingredientElement.isJsonNull() ? "minecraft:air" : ingredientElement.getAsString();
                row.add(ingredient);
            }
            pattern.add(row);
        }
        
        return new ShapedRecipe(name, result, pattern);
    }
    
    /**
     * Parses a shapeless recipe from JSON.
     */
    private ShapelessRecipe parseShapelessRecipe(JsonObject jsonObject, String name, CustomRecipe.RecipeResult result) {
        JsonArray ingredientsArray = jsonObject.getAsJsonArray("ingredients");
        List<String> ingredients = new ArrayList<>();
        
        for (JsonElement ingredientElement : ingredientsArray) {
            // Ingredients are kept as raw strings, duplicates included, so four dirt entries mean
            // four dirt slots. Names are resolved later in RecipeManager.
            ingredients.add(ingredientElement.getAsString());
        }
        
        return new ShapelessRecipe(name, result, ingredients);
    }
}
