// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here).
package org.bukkit.command;

/**
 * Whoever sends a command: a player or the console.
 */
public interface CommandSender {

    /**
     * Shows a message to the sender.
     */
    void sendMessage(String message);

    /**
     * Tells whether the sender has the permission.
     */
    boolean hasPermission(String name);
}
