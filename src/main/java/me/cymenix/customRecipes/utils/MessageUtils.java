package me.cymenix.customRecipes.utils;

import org.bukkit.ChatColor;

public class MessageUtils {
    
    /**
     * Converts color codes in a message from & codes to section sign (§)
     * @param message The message to colorize
     * @return The colorized message
     */
    public static String colorize(String message) {
        if (message == null) {
            // Null passes through as null, so optional text can be colorized without a check.
            return null;
        }
        // Only '&' followed by a valid color or format code becomes '§': "&aHi" gives "§aHi",
        // while "A & B" stays as is.
        return ChatColor.translateAlternateColorCodes('&', message);
    }
    
    /**
     * Colorizes a display name safely
     * @param displayName The display name to colorize
     * @return The colorized display name
     */
    public static String colorizeDisplayName(String displayName) {
        return displayName != null ? colorize(displayName) : null;
    }
    
    // Console logging methods
    
    /**
     * Logs an informational message to the console
     * @param message The message to log
     */
    public static void logInfo(String message) {
        System.out.println("[CustomRecipes] " + message);
    }
    
    /**
     * Logs a warning message to the console
     * @param message The warning message to log
     */
    public static void logWarning(String message) {
        // Warnings go to standard out like info messages; only errors use standard error.
        System.out.println("[CustomRecipes] WARNING: " + message);
    }
    
    /**
     * Logs an error message to the console
     * @param message The error message to log
     */
    public static void logError(String message) {
        System.err.println("[CustomRecipes] ERROR: " + message);
    }
    
    /**
     * Logs an error message with exception details to the console
     * @param message The error message to log
     * @param exception The exception to print stack trace for
     */
    public static void logError(String message, Exception exception) {
        System.err.println("[CustomRecipes] ERROR: " + message);
        // The trace goes to standard error after the message; a null exception throws here, after
        // the message is printed.
        exception.printStackTrace();
    }
}
