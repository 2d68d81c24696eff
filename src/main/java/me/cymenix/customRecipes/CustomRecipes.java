/*
 * Bukkit plugin entry point. On enable it prepares the data folder, builds a RecipeManager over
 * the recipes subfolder, and loads and registers the JSON recipes, then writes two example files
 * if the folder holds no JSON. The manager is the only shared state, and both the reload command
 * and shutdown go through it. A reload replaces the registered set with whatever the files now
 * contain. The example files are written after the first load, so they take effect only on the
 * next reload or start.
 */
package me.cymenix.customRecipes;

import java.io.File;
import java.nio.file.Files;

import me.cymenix.customRecipes.managers.RecipeManager;
import me.cymenix.customRecipes.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class for the CustomRecipes plugin.
 * Allows server owners to create custom shaped and shapeless recipes via JSON files.
 */
@SuppressWarnings("unused") // Main plugin class - methods called by Bukkit framework
public final class CustomRecipes extends JavaPlugin {

    /**
     * Set in onEnable and used by the command handler and onDisable; it stays null if enabling
     * stops before the manager is built.
     */
    private RecipeManager recipeManager;
    
    @Override
    public void onEnable() {
        MessageUtils.logInfo("CustomRecipes plugin is starting up...");
        
        // Create plugin data folder
        if (!getDataFolder().exists()) {
            //noinspection ResultOfMethodCallIgnored
            getDataFolder().mkdirs();
        }
        
        // Initialize recipe manager
        File recipesFolder = new File(getDataFolder(), "recipes");
        // The manager's loader also creates the recipes folder if it is missing, so the folder
        // exists before the load that follows.
        recipeManager = new RecipeManager(this, recipesFolder);
        
        // Load and register recipes
        recipeManager.loadAndRegisterRecipes();
        
        // Create example recipes if none exist
        createExampleRecipes(recipesFolder);
        
        MessageUtils.logInfo("CustomRecipes plugin has been enabled successfully!");
        // Counts only recipes that reached Bukkit.addRecipe, not files found, and example files
        // written just above are not included.
        MessageUtils.logInfo("Registered " + recipeManager.getRegisteredRecipeCount() + " custom recipe(s)");
    }

    @Override
    public void onDisable() {
        MessageUtils.logInfo("CustomRecipes plugin is shutting down...");
        
        // Unregister all custom recipes
        if (recipeManager != null) {
            // Removes each key this plugin added, so the server stops offering the custom recipes;
            // the null check covers a plugin disabled before onEnable built the manager.
            recipeManager.unregisterAllRecipes();
        }
        
        MessageUtils.logInfo("CustomRecipes plugin has been disabled");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, 
                           String label, String[] args) {
        // Any other command routed here returns false and is left to Bukkit. Every customrecipes
        // path returns true, so Bukkit prints no usage text of its own.
        if (command.getName().equalsIgnoreCase("customrecipes")) {
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                // Only the reload subcommand needs this permission; anyone can see the version and
                // usage reply below.
                if (!sender.hasPermission("customrecipes.reload")) {
                    sender.sendMessage("§cYou don't have permission to reload recipes!");
                    return true;
                }
                
                // Unregisters the current set before reading the folder again, so recipes whose
                // files were removed or broken disappear rather than linger.
                recipeManager.loadAndRegisterRecipes();
                sender.sendMessage("§aCustom recipes have been reloaded! Registered " + 
                                 recipeManager.getRegisteredRecipeCount() + " recipe(s)");
                return true;
            }
            
            // Any other argument list, including no arguments or extra words, falls through to
            // this help reply.
            sender.sendMessage("§6CustomRecipes v" + getDescription().getVersion());
            sender.sendMessage("§7Usage: /customrecipes reload");
            return true;
        }
        return false;
    }
    
    /**
     * Creates example recipe files if the recipes folder contains no JSON files.
     */
    private void createExampleRecipes(File recipesFolder) {
        // The loader has normally created this folder already; mkdirs only acts if it is missing
        // here.
        if (!recipesFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            recipesFolder.mkdirs();
        }
        
        // Uses the same case-insensitive extension filter as the loader. listFiles returns null if
        // the path is not a readable directory, and that case also leads to writing the examples.
        File[] files = recipesFolder.listFiles((dir, name) -> name.toLowerCase().endsWith(".json"));
        if (files == null || files.length == 0) {
            // Create example shaped recipe
            createExampleShapedRecipe(recipesFolder);
            
            // Create example shapeless recipe  
            createExampleShapelessRecipe(recipesFolder);
            
            MessageUtils.logInfo("Created example recipe files in " + recipesFolder.getPath());
        }
    }
    
    private void createExampleShapedRecipe(File recipesFolder) {
        try {
            File exampleFile = new File(recipesFolder, "example_shaped.json");
            
            String content = """
                {
                  "type": "shaped",
                  "name": "reinforced_sword",
                  "result": {
                    "item": "minecraft:diamond_sword",
                    "count": 1,
                    "display_name": "&bReinforced Sword",
                    "lore": [
                      "&7A sword reinforced with",
                      "&7additional materials",
                      "&8Crafted with CustomRecipes"
                    ],
                    "enchantments": {
                      "sharpness": 2,
                      "unbreaking": 1
                    }
                  },
                  "pattern": [
                    ["minecraft:diamond", "minecraft:diamond", "minecraft:diamond"],
                    ["minecraft:air", "minecraft:stick", "minecraft:air"],
                    ["minecraft:air", "minecraft:stick", "minecraft:air"]
                  ]
                }""";
            
            // Files.write creates or overwrites the file, and getBytes encodes with the platform
            // default charset.
            Files.write(exampleFile.toPath(), content.getBytes());
        } catch (Exception e) {
            // The failure is logged and swallowed, so one example failing does not stop the other
            // example or the plugin from enabling.
            MessageUtils.logError("Failed to create example shaped recipe", e);
        }
    }
    
    private void createExampleShapelessRecipe(File recipesFolder) {
        try {
            File exampleFile = new File(recipesFolder, "example_shapeless.json");
            
            String content = """
                {
                  "type": "shapeless",
                  "name": "dirt_diamonds",
                  "result": {
                    "item": "minecraft:diamond",
                    "count": 4,
                    "display_name": "&aDirt Diamond",
                    "lore": ["&7Made from compressed dirt"]
                  },
                  "ingredients": [
                    "minecraft:dirt",
                    "minecraft:dirt",
                    "minecraft:dirt",
                    "minecraft:dirt",
                    "minecraft:stick"
                  ]
                }""";
            
            // Runs only when no JSON file existed, so it never replaces a recipe file written by
            // the user.
            Files.write(exampleFile.toPath(), content.getBytes());
        } catch (Exception e) {
            MessageUtils.logError("Failed to create example shapeless recipe", e);
        }
    }

}
