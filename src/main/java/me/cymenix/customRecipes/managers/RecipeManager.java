/*
 * Turns loaded CustomRecipe objects into Bukkit recipes and tracks which ones this plugin added.
 * loadAndRegisterRecipes first removes everything it registered before, then asks RecipeLoader for
 * fresh recipes. For each recipe it builds a result ItemStack, a lowercase key from the recipe
 * name, and a shaped or shapeless Bukkit recipe whose ingredients come from material names or
 * #tags. The registeredRecipes map is the state shared by registering, unregistering and counting,
 * and it holds only keys already passed to Bukkit.addRecipe. A recipe that fails is logged and
 * skipped without affecting the others.
 */
package me.cymenix.customRecipes.managers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.cymenix.customRecipes.loaders.RecipeLoader;
import me.cymenix.customRecipes.models.CustomRecipe;
import me.cymenix.customRecipes.models.ShapedRecipe;
import me.cymenix.customRecipes.models.ShapelessRecipe;
import me.cymenix.customRecipes.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Tag;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Manages the registration and unregistration of custom recipes.
 */
public class RecipeManager {

    private final Plugin plugin;
    private final RecipeLoader recipeLoader;
    /**
     * Maps each recipe name to the key passed to Bukkit. A second recipe with the same name
     * replaces the earlier entry, so only one key per name is remembered.
     */
    private final Map<String, NamespacedKey> registeredRecipes;

    public RecipeManager(Plugin plugin, File recipesFolder) {
        this.plugin = plugin;
        // The loader is built once, so its folder stays fixed for every reload.
        this.recipeLoader = new RecipeLoader(recipesFolder);
        this.registeredRecipes = new HashMap<>();
    }

    /**
     * Loads and registers all recipes from JSON files.
     */
    public void loadAndRegisterRecipes() {
        // Unregister existing recipes first
        unregisterAllRecipes();

        // Load recipes from files
        List<CustomRecipe> recipes = recipeLoader.loadAllRecipes();

        // The unregister at the start has already run, so an empty or unreadable folder leaves no
        // custom recipes registered.
        if (recipes.isEmpty()) {
            MessageUtils.logInfo("No recipes to register");
            return;
        }

        // Register each recipe
        int successCount = 0;
        for (CustomRecipe customRecipe : recipes) {
            try {
                Recipe bukkitRecipe = createBukkitRecipe(customRecipe);
                if (bukkitRecipe != null) {
                    // Both Bukkit recipe classes built below implement Keyed, so the cast holds
                    // for every non-null result.
                    NamespacedKey key = ((Keyed) bukkitRecipe).getKey();
                    // The key is recorded only after addRecipe returns; if addRecipe throws, the
                    // map still matches what was actually added.
                    Bukkit.addRecipe(bukkitRecipe);
                    registeredRecipes.put(customRecipe.getName(), key);
                    successCount++;
                }
            } catch (Exception e) {
                MessageUtils.logError("Failed to register recipe: " + customRecipe.getName(), e);
            }
        }

        MessageUtils.logInfo("Successfully registered " + successCount + " out of " + recipes.size() + " recipes");
    }

    /**
     * Unregisters all previously registered recipes.
     */
    public void unregisterAllRecipes() {
        // Removes only keys this plugin recorded, leaving other plugins' recipes and built-in
        // recipes untouched.
        for (NamespacedKey key : registeredRecipes.values()) {
            Bukkit.removeRecipe(key);
        }
        registeredRecipes.clear();
        MessageUtils.logInfo("Unregistered all custom recipes");
    }

    /**
     * Creates a Bukkit recipe from a CustomRecipe.
     *
     * @param customRecipe The custom recipe to convert
     * @return The Bukkit recipe, or null if creation failed
     */
    private Recipe createBukkitRecipe(CustomRecipe customRecipe) {
        ItemStack result = createResultItem(customRecipe.getResult());
        if (result == null) return null;

        // Lower-cased because NamespacedKey accepts only lowercase keys. A name with spaces or
        // other invalid characters throws here, and the caller's catch logs it as a failed
        // registration.
        NamespacedKey key = new NamespacedKey(plugin, customRecipe.getName().toLowerCase());

        switch (customRecipe.getType()) {
            case SHAPED:
                return createShapedBukkitRecipe(key, (ShapedRecipe) customRecipe, result);
            case SHAPELESS:
                return createShapelessBukkitRecipe(key, (ShapelessRecipe) customRecipe, result);
            default:
                MessageUtils.logError("Unknown recipe type: " + customRecipe.getType());
                return null;
        }
    }

    /**
     * Creates the result ItemStack from the recipe result.
     */
    private ItemStack createResultItem(CustomRecipe.RecipeResult recipeResult) {
        try {
            // matchMaterial accepts both "minecraft:diamond" and "diamond"; null means there is no
            // such material, and the recipe is skipped.
            Material material = Material.matchMaterial(recipeResult.getItem());
            if (material == null) {
                MessageUtils.logError("Unknown material: " + recipeResult.getItem());
                return null;
            }

            // The count is passed through unchecked; for the shapeless example it gives a stack of
            // 4 diamonds per craft.
            ItemStack item = new ItemStack(material, recipeResult.getCount());
            // getItemMeta can return null, for example for air, and then the display name and lore
            // are skipped.
            ItemMeta meta = item.getItemMeta();

            if (meta != null) {
                // Set display name
                if (recipeResult.getDisplayName() != null) {
                    meta.setDisplayName(MessageUtils.colorize(recipeResult.getDisplayName()));
                }

                // Set lore
                if (recipeResult.getLore() != null && !recipeResult.getLore().isEmpty()) {
                    List<String> colorizedLore = new ArrayList<>();
                    for (String loreLine : recipeResult.getLore()) {
                        colorizedLore.add(MessageUtils.colorize(loreLine));
                    }
                    meta.setLore(colorizedLore);
                }

                // Runs before the enchantments below, so that setting this meta, fetched earlier,
                // does not replace them.
                item.setItemMeta(meta);
            }

            // Apply enchantments
            if (recipeResult.getEnchantments() != null) {
                for (Map.Entry<String, Integer> enchant : recipeResult.getEnchantments().entrySet()) {
                    try {
                        // Remove "minecraft:" prefix if present
                        String enchantKey = enchant.getKey().replace("minecraft:", "");
                        NamespacedKey enchantNamespace = NamespacedKey.minecraft(enchantKey);
                        Enchantment enchantment = Registry.ENCHANTMENT.get(enchantNamespace);
                        if (enchantment != null) {
                            // addUnsafeEnchantment ignores level caps and item-type limits, so a
                            // level such as sharpness 10 is applied exactly as given.
                            item.addUnsafeEnchantment(enchantment, enchant.getValue());
                        } else {
                            MessageUtils.logWarning("Unknown enchantment: " + enchant.getKey());
                        }
                    } catch (Exception e) {
                        // Each enchantment fails on its own: a bad key is logged, and the item
                        // keeps the others.
                        MessageUtils.logWarning("Failed to apply enchantment: " + enchant.getKey());
                    }
                }
            }

            return item;
        } catch (Exception e) {
            MessageUtils.logError("Failed to create result item for: " + recipeResult.getItem(), e);
            return null;
        }
    }

    /**
     * Creates a Bukkit ShapedRecipe.
     */
    private Recipe createShapedBukkitRecipe(NamespacedKey key, ShapedRecipe customRecipe, ItemStack result) {
        try {
            org.bukkit.inventory.ShapedRecipe bukkitRecipe = new org.bukkit.inventory.ShapedRecipe(key, result);

            List<List<String>> pattern = customRecipe.getPattern();
            String[] shape = new String[pattern.size()];

            Map<Character, RecipeChoice> ingredients = new HashMap<>();
            // Letters are handed out in order of first appearance, starting at A.
            char currentChar = 'A';

            // Convert pattern to shape and build ingredient map
            for (int i = 0; i < pattern.size(); i++) {
                StringBuilder row = new StringBuilder();
                List<String> patternRow = pattern.get(i);

                for (String ingredient : patternRow) {
                    // Blank, null and air cells become spaces, which Bukkit treats as empty slots
                    // in the shape.
                    if (ingredient == null || ingredient.equals("minecraft:air") || ingredient.trim().isEmpty()) {
                        row.append(' ');
                    } else {
                        char ingredientChar = getOrCreateCharForIngredient(ingredient, ingredients, currentChar);
                        // Only a fresh letter equals currentChar, so the counter advances only
                        // then. A reused letter, or the space returned for an unknown ingredient,
                        // leaves it unchanged. For the example sword, diamond gets A and stick
                        // gets B, giving the rows "AAA", " B ", " B ".
                        if (ingredientChar == currentChar) {
                            currentChar++;
                        }
                        row.append(ingredientChar);
                    }
                }

                shape[i] = row.toString();
            }

            // The shape is set before setIngredient because Bukkit accepts ingredients only for
            // letters present in the shape. Rows outside Bukkit's size limits make shape throw,
            // and the catch below logs that.
            bukkitRecipe.shape(shape);

            // Set ingredient choices
            for (Map.Entry<Character, RecipeChoice> entry : ingredients.entrySet()) {
                bukkitRecipe.setIngredient(entry.getKey(), entry.getValue());
            }

            return bukkitRecipe;
        } catch (Exception e) {
            MessageUtils.logError("Failed to create shaped recipe: " + customRecipe.getName(), e);
            return null;
        }
    }

    /**
     * Creates a Bukkit ShapelessRecipe.
     */
    private Recipe createShapelessBukkitRecipe(NamespacedKey key, ShapelessRecipe customRecipe, ItemStack result) {
        try {
            org.bukkit.inventory.ShapelessRecipe bukkitRecipe = new org.bukkit.inventory.ShapelessRecipe(key, result);

            // Unknown ingredients are dropped with a warning, so the recipe still registers with
            // fewer items. If every entry is unknown, the recipe has no ingredients.
            for (String ingredient : customRecipe.getIngredients()) {
                RecipeChoice choice = createRecipeChoice(ingredient);
                if (choice != null) {
                    bukkitRecipe.addIngredient(choice);
                } else {
                    MessageUtils.logWarning("Unknown ingredient: " + ingredient + " in recipe: " + customRecipe.getName());
                }
            }

            return bukkitRecipe;
        } catch (Exception e) {
            MessageUtils.logError("Failed to create shapeless recipe: " + customRecipe.getName(), e);
            return null;
        }
    }

    /**
     * Gets or creates a character for an ingredient in a shaped recipe.
     */
    private char getOrCreateCharForIngredient(String ingredient, Map<Character, RecipeChoice> ingredients, char currentChar) {
        // Every cell is resolved before the lookup, so a repeated material is resolved once per
        // cell.
        RecipeChoice choice = createRecipeChoice(ingredient);
        if (choice == null) {
            MessageUtils.logWarning("Unknown ingredient: " + ingredient);
            return ' '; // Return air character for unknown ingredients
        }

        // Check if we already have this ingredient
        for (Map.Entry<Character, RecipeChoice> entry : ingredients.entrySet()) {
            // Compares by RecipeChoice equality, so the same material in several cells shares one
            // letter.
            if (entry.getValue().equals(choice)) {
                return entry.getKey();
            }
        }

        // Add new ingredient
        ingredients.put(currentChar, choice);
        return currentChar;
    }

    /**
     * Creates a RecipeChoice from an ingredient string.
     */
    private RecipeChoice createRecipeChoice(String ingredient) {
        // A leading # marks a tag such as #minecraft:planks; without a namespace, the key defaults
        // to minecraft.
        if (ingredient.startsWith("#")) {
            // Tag-based ingredient
            String tagName = ingredient.substring(1);
            NamespacedKey tagKey = NamespacedKey.fromString(tagName);
            if (tagKey != null) {
                // Block tags are tried first, and item tags only when no block tag has that key.
                Tag<Material> tag = Bukkit.getTag("blocks", tagKey, Material.class);
                if (tag == null) {
                    tag = Bukkit.getTag("items", tagKey, Material.class);
                }
                if (tag != null) {
                    return new RecipeChoice.MaterialChoice(tag);
                } else {
                    MessageUtils.logWarning("Unknown tag: " + ingredient);
                    return null;
                }
            }
            // A tag key that cannot be parsed returns null without its own warning; the callers
            // then log the ingredient as unknown.
            return null;
        }

        Material material = Material.matchMaterial(ingredient);
        if (material != null) {
            return new RecipeChoice.MaterialChoice(material);
        } else {
            MessageUtils.logWarning("Unknown material: " + ingredient);
            return null;
        }
    }

    /**
     * Gets the number of currently registered recipes.
     */
    public int getRegisteredRecipeCount() {
        // Counts names in the map, so recipes that share a name count once.
        return registeredRecipes.size();
    }
}
