/*
 * Plugin entry point: enabling writes the default config if none exists, binds one MainCommand as
 * both executor and tab completer of the totemmessage command, registers the totem listener, and
 * logs a colored start line. Disabling logs a matching line. The static prefix is the chat tag in
 * console and command messages.
 */
package tm.gioff;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import tm.gioff.commands.MainCommand;
import tm.gioff.listeners.PlayerListener;
import tm.gioff.utils.MessageUtils;

public class TotemMessage extends JavaPlugin {
    public static String prefix = "&x&F&F&0&0&0&0&lTotem&x&F&F&D&B&0&0&lMessage";
    private String version = getDescription().getVersion();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        MainCommand mainCommand = new MainCommand(this);
        getCommand("totemmessage").setExecutor(mainCommand);
        getCommand("totemmessage").setTabCompleter(mainCommand);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage("&f&l[" + prefix + "&f&l]&b version: " + version + " &fhas started successfully."));
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage("&f&l[" + prefix + "&f&l]&b version: " + version + " &fhas been successfully disabled."));
    }
}
