// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Gives the server itself; Bukkit returns a separate ConsoleCommandSender.
     */
    public static Server getConsoleSender() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
