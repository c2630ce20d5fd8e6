// Bukkit API stand-in: the server and its console.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender {
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public Server() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String arg : args) {
            server.load(arg);
        }
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
            server.run(line);
        }
        server.stop();
    }

    /**
     * Not in Bukkit: a path that does not exist only marks that name enabled.
     */
    public void load(String name) throws Exception {
        File file = new File(name);
        if (!file.exists()) {
            pluginManager.enabled.add(name);
            return;
        }
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getString("main");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getConstructor().newInstance();
        plugins.add(plugin);
        plugin.onEnable();
    }

    /**
     * Not in Bukkit: takes 'join NAME perms…', 'NAME totem', 'NAME die' (a cancelled event) or
     * 'NAME [tab] /label args', where console sends as the server.
     */
    public void run(String line) throws Exception {
        String[] words = line.split(" ", -1);
        Player player = players.get(words[0]);
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
        } else if (words[1].equals("totem") || words[1].equals("die")) {
            pluginManager.callEvent(new EntityResurrectEvent(player != null ? player : () -> words[0], words[1].equals("die")));
        } else {
            CommandSender sender = words[0].equals("console") ? this : player;
            int at = words[1].equals("tab") ? 2 : 1;
            String label = words[at].substring(1);
            String[] args = Arrays.copyOfRange(words, at + 1, words.length);
            for (JavaPlugin plugin : plugins) {
                Command command = plugin.getCommand(label);
                if (command != null && at == 2) {
                    sender.sendMessage(command.tabCompleter.onTabComplete(sender, command, label, args).toString());
                } else if (command != null) {
                    command.executor.onCommand(sender, command, label, args);
                }
            }
        }
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Reaches every player, unlike Bukkit, which needs the user broadcast permission and returns a
     * count.
     */
    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        sendMessage(message);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
