// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * The base of a plug-in's main class; the server hands it its description and data folder.
 */
public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private File dataFolder;

    void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
    }

    /**
     * Called when the server enables the plug-in.
     */
    public void onEnable() {
    }

    /**
     * Called when the server disables the plug-in.
     */
    public void onDisable() {
    }

    /**
     * Answers a command the plug-in declares; false if it was not handled.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    /**
     * Gives the plug-in's folder, plugins/&lt;name&gt;/.
     */
    public final File getDataFolder() {
        return dataFolder;
    }

    /**
     * Gives what the plug-in's plugin.yml says.
     */
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final String getName() {
        return description.getName();
    }
}
