// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.Recipe;

/**
 * The server's crafting recipes and tags. With no crafting grid, it prints each recipe it adds or removes.
 */
public final class Bukkit {
    private static final Map<NamespacedKey, Recipe> RECIPES = new LinkedHashMap<>();
    private static final Map<NamespacedKey, EnumSet<Material>> TAGS = Map.of(
            NamespacedKey.minecraft("planks"), EnumSet.range(Material.OAK_PLANKS, Material.DARK_OAK_PLANKS),
            NamespacedKey.minecraft("logs"), EnumSet.range(Material.OAK_LOG, Material.DARK_OAK_LOG),
            NamespacedKey.minecraft("wool"), EnumSet.range(Material.WHITE_WOOL, Material.YELLOW_WOOL));

    private Bukkit() {
    }

    /**
     * Adds a recipe; a key the server already holds is refused.
     */
    public static boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((Keyed) recipe).getKey();
        if (RECIPES.containsKey(key)) {
            throw new IllegalStateException("A recipe with the key " + key + " is already registered");
        }
        RECIPES.put(key, recipe);
        System.out.println("[Server] Added recipe " + recipe);
        return true;
    }

    /**
     * Removes the recipe with the given key; false if there was none.
     */
    public static boolean removeRecipe(NamespacedKey key) {
        Recipe removed = RECIPES.remove(key);
        if (removed != null) {
            System.out.println("[Server] Removed recipe " + removed);
        }
        return removed != null;
    }

    /**
     * Gives the recipe with the given key, or null.
     */
    public static Recipe getRecipe(NamespacedKey key) {
        return RECIPES.get(key);
    }

    /**
     * Gives a vanilla tag of the "blocks" or "items" registry, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Keyed> Tag<T> getTag(String registry, NamespacedKey tag, Class<T> clazz) {
        EnumSet<Material> values = TAGS.get(tag);
        if (clazz != Material.class || values == null || !(registry.equals("blocks") || registry.equals("items"))) {
            return null;
        }
        return () -> (Set<T>) EnumSet.copyOf(values);
    }
}
