// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.command;

/**
 * A command a plug-in declares.
 */
public class Command {
    private final String name;

    /**
     * Makes a command with the given name.
     */
    public Command(String name) {
        this.name = name;
    }

    /**
     * Gives the command's name.
     */
    public String getName() {
        return name;
    }
}
