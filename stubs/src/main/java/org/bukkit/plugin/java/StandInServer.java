// Stand-in for a Minecraft server's console (the server itself is not rebuilt here).
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Loads the plug-in jars in plugins/, enables them, hands console commands to them, and disables them on stop.
 */
public final class StandInServer {
    private static final List<JavaPlugin> PLUGINS = new ArrayList<>();

    private StandInServer() {
    }

    /**
     * Runs the server in the working directory until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception {
        File pluginsFolder = new File("plugins");
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            load(loader, loader.findResource("plugin.yml"), pluginsFolder);
        }
        CommandSender console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                System.out.println(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }
        };
        System.out.println("[Server] Done. Type a plug-in command, or stop");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            if (!line.isBlank() && !dispatch(console, line)) {
                System.out.println("[Server] Unknown command: " + line.trim());
            }
        }
        disableAll();
    }

    /**
     * Loads a plug-in as the server does: reads its plugin.yml, makes its main class, hands it its description
     * and data folder plugins/&lt;name&gt;/, and enables it.
     */
    public static JavaPlugin load(ClassLoader loader, URL pluginYml, File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream stream = pluginYml.openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        System.out.println("[Server] Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        PLUGINS.add(plugin);
        return plugin;
    }

    /**
     * Hands a command line, with or without a leading slash, to the plug-in that declares the command;
     * false if none does.
     */
    public static boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        String name = words[0].toLowerCase(Locale.ROOT);
        for (JavaPlugin plugin : PLUGINS) {
            if (plugin.getDescription().getCommands().containsKey(name)) {
                plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
                return true;
            }
        }
        return false;
    }

    /**
     * Disables every loaded plug-in and forgets it.
     */
    public static void disableAll() {
        for (JavaPlugin plugin : PLUGINS) {
            System.out.println("[Server] Disabling " + plugin.getName());
            plugin.onDisable();
        }
        PLUGINS.clear();
    }
}
