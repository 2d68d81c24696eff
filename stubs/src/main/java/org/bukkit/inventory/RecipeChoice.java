// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Tag;

/**
 * What a recipe accepts in one slot.
 */
public interface RecipeChoice {

    /**
     * Accepts any of a list of materials; equal to another choice of the same materials.
     */
    final class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        /**
         * Accepts the given materials.
         */
        public MaterialChoice(Material... choices) {
            this.choices = List.of(choices);
        }

        /**
         * Accepts the tag's materials.
         */
        public MaterialChoice(Tag<Material> tag) {
            this.choices = List.copyOf(tag.getValues());
        }

        /**
         * Gives the accepted materials.
         */
        public List<Material> getChoices() {
            return choices;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof MaterialChoice && choices.equals(((MaterialChoice) other).choices);
        }

        @Override
        public int hashCode() {
            return choices.hashCode();
        }

        @Override
        public String toString() {
            return choices.toString();
        }
    }
}
