// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * What a plug-in's plugin.yml says of it.
 */
public final class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /**
     * Reads a plugin.yml.
     */
    public PluginDescriptionFile(InputStream stream) {
        this.yaml = new Yaml().load(stream);
    }

    /**
     * Gives the plug-in's name.
     */
    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    /**
     * Gives the plug-in's version.
     */
    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    /**
     * Gives the plug-in's main class name.
     */
    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    /**
     * Gives the declared commands by name.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
    }
}
