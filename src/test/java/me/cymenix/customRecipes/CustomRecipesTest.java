/*
 * Tests drive the CustomRecipes plug-in end to end. Each test writes recipe JSON into a fresh
 * plugins folder and enables the plug-in through StandInServer.load. It then checks what
 * Bukkit.getRecipe returns under the customrecipes namespace, or sends commands through
 * StandInServer.dispatch with a sender that records replies. Recipes live in a static map that
 * refuses duplicate keys, so stop must disable the plug-in after every test; the last test shows
 * that disabling removes its recipes.
 */
package me.cymenix.customRecipes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice.MaterialChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in the way the stand-in server does and checks what the server ends up holding.
 */
class CustomRecipesTest {
    /**
     * One column of three rows; the name "Sword" is looked up as "sword", so keys come out lower
     * case.
     */
    private static final String SWORD = "{\"type\":\"shaped\",\"name\":\"Sword\",\"result\":{\"item\":\"iron_sword\"},"
            + "\"pattern\":[[\"iron_ingot\"],[\"iron_ingot\"],[\"stick\"]]}";
    /**
     * Template that other tests reshape with replace: replacing bread","r changes only the name,
     * because the result item "bread" is followed by a comma, not ","r.
     */
    private static final String BREAD = "{\"type\":\"shapeless\",\"name\":\"bread\",\"result\":{\"item\":\"bread\","
            + "\"count\":3},\"ingredients\":[\"wheat\",\"minecraft:wheat\",\"sugar\"]}";

    /**
     * Fresh per test, so no recipe files carry over between tests.
     */
    @TempDir
    Path plugins;

    /** A command sender that keeps what it is told. */
    private static final class Sender implements CommandSender {
        final List<String> messages = new ArrayList<>();
        /**
         * Answer given to every permission check, whatever permission is asked.
         */
        final boolean permitted;

        Sender(boolean permitted) {
            this.permitted = permitted;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return permitted;
        }
    }

    /**
     * The folder name comes from the plugin.yml name, which NamespacedKey lower-cases into the
     * customrecipes namespace.
     */
    private Path recipes() {
        return plugins.resolve("CustomRecipes").resolve("recipes");
    }

    /**
     * The directories must be created first, since before the first start nothing exists; files
     * written before start are read when the plug-in is enabled.
     */
    private void write(String file, String json) throws Exception {
        Files.createDirectories(recipes());
        Files.writeString(recipes().resolve(file), json);
    }

    private void start() throws Exception {
        StandInServer.load(getClass().getClassLoader(), getClass().getResource("/plugin.yml"), plugins.toFile());
    }

    private static List<String> send(boolean permitted, String line) {
        Sender sender = new Sender(permitted);
        // dispatch is true once any plug-in declares the command, whatever the plug-in does with
        // it, so this only checks that the command is declared.
        assertTrue(StandInServer.dispatch(sender, line));
        return sender.messages;
    }

    private static <T> T recipe(String name, Class<T> type) {
        // Casting null gives null, so recipe(name, Object.class) can assert absence for any recipe
        // type.
        return type.cast(Bukkit.getRecipe(NamespacedKey.fromString("customrecipes:" + name)));
    }

    private static List<Material> choice(ShapedRecipe recipe, char letter) {
        return ((MaterialChoice) recipe.getChoiceMap().get(letter)).getChoices();
    }

    private static Object enchantment(String name) {
        // Enchantment has no equals, so the map comparisons rely on the registry handing out the
        // same instance the plug-in got.
        return Registry.ENCHANTMENT.get(NamespacedKey.minecraft(name));
    }

    @AfterEach
    void stop() {
        StandInServer.disableAll();
    }

    @Test
    void firstStartWritesExamplesThatReloadRegisters() throws Exception {
        start();
        assertTrue(Files.isRegularFile(recipes().resolve("example_shaped.json")));
        assertTrue(Files.isRegularFile(recipes().resolve("example_shapeless.json")));
        // The example files are written, but reinforced_sword is registered only once reload reads
        // the folder.
        assertNull(recipe("reinforced_sword", ShapedRecipe.class));

        send(true, "customrecipes reload");
        ShapedRecipe sword = recipe("reinforced_sword", ShapedRecipe.class);
        assertArrayEquals(new String[] {"AAA", " B ", " B "}, sword.getShape());
        assertEquals(List.of(Material.DIAMOND), choice(sword, 'A'));
        assertEquals(List.of(Material.STICK), choice(sword, 'B'));
        ItemStack result = sword.getResult();
        assertEquals(Material.DIAMOND_SWORD, result.getType());
        // The & code in the file becomes the section sign through translateAlternateColorCodes.
        assertEquals("§bReinforced Sword", result.getItemMeta().getDisplayName());
        assertEquals(Map.of(enchantment("sharpness"), 2, enchantment("unbreaking"), 1), result.getEnchantments());
        assertNotNull(recipe("dirt_diamonds", ShapelessRecipe.class));
    }

    @Test
    void shapedRecipeKeepsGapsColoursAndEnchantments() throws Exception {
        // null, "" and minecraft:air all count as gaps: diamond takes A and stick takes B, so the
        // rows read "AAA", " B ", " B ".
        write("pick.json", "{\"type\":\"shaped\",\"name\":\"pick\",\"result\":{\"item\":\"minecraft:diamond_pickaxe\","
                + "\"count\":2,\"lore\":[\"&7Sharp\"],\"enchantments\":{\"minecraft:efficiency\":5}},\"pattern\":"
                + "[[\"diamond\",\"diamond\",\"diamond\"],[null,\"stick\",\"\"],[\"minecraft:air\",\"stick\",null]]}");
        start();
        ShapedRecipe pick = recipe("pick", ShapedRecipe.class);
        assertArrayEquals(new String[] {"AAA", " B ", " B "}, pick.getShape());
        assertEquals(List.of(Material.STICK), choice(pick, 'B'));
        assertEquals(2, pick.getResult().getAmount());
        assertEquals(List.of("§7Sharp"), pick.getResult().getItemMeta().getLore());
        assertEquals(Map.of(enchantment("efficiency"), 5), pick.getResult().getEnchantments());
    }

    @Test
    void shapelessRecipeListsItsIngredients() throws Exception {
        write("bread.json", BREAD);
        start();
        ShapelessRecipe bread = recipe("bread", ShapelessRecipe.class);
        // wheat and minecraft:wheat both resolve to WHEAT and stay as two separate ingredients
        // rather than merging.
        assertEquals(List.of(new MaterialChoice(Material.WHEAT), new MaterialChoice(Material.WHEAT),
                new MaterialChoice(Material.SUGAR)), bread.getChoiceList());
        assertEquals(3, bread.getResult().getAmount());
    }

    @Test
    void tagIngredientAcceptsTheTagsMaterials() throws Exception {
        // A leading # names a tag; both cells use the planks tag and share the letter A, giving
        // the shape "AA".
        write("table.json", "{\"type\":\"shaped\",\"name\":\"table\",\"result\":{\"item\":\"crafting_table\"},"
                + "\"pattern\":[[\"#minecraft:planks\",\"#minecraft:planks\"]]}");
        write("chest.json", "{\"type\":\"shapeless\",\"name\":\"chest\",\"result\":{\"item\":\"chest\"},"
                + "\"ingredients\":[\"#minecraft:logs\"]}");
        start();
        ShapedRecipe table = recipe("table", ShapedRecipe.class);
        assertArrayEquals(new String[] {"AA"}, table.getShape());
        assertTrue(choice(table, 'A').containsAll(List.of(Material.OAK_PLANKS, Material.BIRCH_PLANKS)));
        MaterialChoice logs = (MaterialChoice) recipe("chest", ShapelessRecipe.class).getChoiceList().get(0);
        assertTrue(logs.getChoices().contains(Material.SPRUCE_LOG));
    }

    @Test
    void badFilesAreSkippedWhileGoodOnesLoad() throws Exception {
        // This file is cut off mid-object.
        write("malformed.json", "{\"type\": \"shaped\", \"name\":");
        // The type becomes furnace.
        write("furnace.json", BREAD.replace("shapeless", "furnace").replace("bread\",\"r", "furnace\",\"r"));
        // Prepending a stick row gives four rows.
        write("tall.json", SWORD.replace("Sword", "tall").replace("[[", "[[\"stick\"],["));
        // Wheat, wheat and eight sugars make ten ingredients.
        write("ten.json", BREAD.replace("bread\",\"r", "ten\",\"r").replace("\"sugar\"", "\"sugar\"" + ",\"sugar\"".repeat(7)));
        // The result becomes cake, which Material does not know.
        write("unknown.json", BREAD.replace("bread\",\"r", "unknown\",\"r").replace("\"bread\",", "\"cake\","));
        write("sword.json", SWORD);
        start();
        assertNotNull(recipe("sword", ShapedRecipe.class));
        for (String name : List.of("furnace", "tall", "ten", "unknown")) {
            assertNull(recipe(name, Object.class), name);
        }
        // Only the sword counts, so one bad file does not stop the good ones from loading.
        assertEquals(List.of("§aCustom recipes have been reloaded! Registered 1 recipe(s)"),
                send(true, "customrecipes reload"));
    }

    @Test
    void reloadNeedsPermissionAndLoadsTheEditedFolder() throws Exception {
        write("sword.json", SWORD);
        start();
        write("bread.json", BREAD);
        // The slash is stripped by dispatch; the refused sender gets only this reply, and
        // bread.json, written after start, stays unregistered.
        assertEquals(List.of("§cYou don't have permission to reload recipes!"), send(false, "/customrecipes reload"));
        assertNull(recipe("bread", ShapelessRecipe.class));

        Files.delete(recipes().resolve("sword.json"));
        write("pie.json", BREAD.replace("bread\",\"r", "pie\",\"r"));
        // The sword is gone from disk, and bread plus pie make 2, so reload drops recipes whose
        // files were removed.
        assertEquals(List.of("§aCustom recipes have been reloaded! Registered 2 recipe(s)"),
                send(true, "/customrecipes reload"));
        assertNull(recipe("sword", ShapedRecipe.class));
        assertNotNull(recipe("pie", ShapelessRecipe.class));
    }

    @Test
    void commandWithoutReloadShowsVersionAndUsage() throws Exception {
        start();
        // Both a bare command and an unknown argument get this reply, whether or not the sender
        // has permission.
        List<String> expected = List.of("§6CustomRecipes v1.0.0", "§7Usage: /customrecipes reload");
        assertEquals(expected, send(false, "customrecipes"));
        assertEquals(expected, send(true, "customrecipes help"));
    }

    @Test
    void disablingRemovesEveryRecipe() throws Exception {
        write("sword.json", SWORD);
        write("bread.json", BREAD);
        start();
        assertNotNull(recipe("bread", ShapelessRecipe.class));
        // After this the plug-in list is empty, so stop has nothing left to disable.
        StandInServer.disableAll();
        assertNull(recipe("sword", ShapedRecipe.class));
        assertNull(recipe("bread", ShapelessRecipe.class));
    }
}
