// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.plugin;

/**
 * A plug-in the server has loaded.
 */
public interface Plugin {

    /**
     * Gives the plug-in's name from its plugin.yml.
     */
    String getName();
}
