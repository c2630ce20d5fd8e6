/*
 * Handles the totemmessage command for players only. The first argument, matched ignoring case,
 * selects reload, on or off, and each is gated by its own permission. Any other argument, or none,
 * shows help to holders of tm.help. On and off write the enable flag into the plugin config and
 * save it to disk, and the resurrection listener reads that flag on every event. Tab completion
 * offers the three subcommands for the first argument.
 */
package tm.gioff.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

import tm.gioff.TotemMessage;
import tm.gioff.utils.MessageUtils;

public class MainCommand implements CommandExecutor, TabCompleter {

    private final TotemMessage plugin;

    public MainCommand(TotemMessage plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        // Any sender that is not a player, such as the console, is refused before a subcommand is
        // read, so reload cannot be run from the console.
        if (!(sender instanceof Player)) {
            sender.sendMessage(MessageUtils.getColoredMessage("&f&l[" + TotemMessage.prefix + "&f&l]&c This command can only be executed by a player."));
            return true;
        }
        // Only the first argument is examined, so arguments [on, extra] behave exactly like [on].
        if (args.length >= 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                if(!sender.hasPermission("tm.reload")) {
                    sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c You do not have permission to execute this command."));
                    sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c Permission: tm.reload"));
                    return true;
                }
                // Rereads the config file from disk and drops in-memory values. The listener
                // queries getConfig on each event, so new values apply on the next totem use.
                plugin.reloadConfig();
                sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&a Config reloaded."));
            } else if (args[0].equalsIgnoreCase("on")) {
                if(!sender.hasPermission("tm.toggle")) {
                    sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c You do not have permission to execute this command."));
                    sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c Permission: tm.toggle"));
                    return true;
                }
                // Set in memory, then saved, so the toggle survives restarts and later reloads.
                // Without saveConfig, a reload would revert it.
                plugin.getConfig().set("enable", true);
                plugin.saveConfig();
                sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&a Messages activated."));
            } else if (args[0].equalsIgnoreCase("off")) {
                if(!sender.hasPermission("tm.toggle")) {
                    sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c You do not have permission to execute this command."));
                    sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c Permission: tm.toggle"));
                    return true;
                }
                plugin.getConfig().set("enable", false);
                plugin.saveConfig();
                sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c Messages disabled."));
            } else {
                // Unknown subcommands fall through to help for holders of tm.help, and other
                // senders only see Unknown command.
                if(!sender.hasPermission("tm.help")) {
                    sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c Unknown command."));
                } else {
                    help(sender);
                }
            }
        } else {
            // No argument is handled the same way as an unknown subcommand.
            if(!sender.hasPermission("tm.help")) {
                sender.sendMessage(MessageUtils.getColoredMessage("&8&l[" + TotemMessage.prefix + "&8&l]&c Unknown command."));
            } else {
                help(sender);
            }
        }
        // Always true, so Bukkit never echoes the usage text from the command definition, even
        // after a refusal.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            List<String> subCommands = Arrays.asList("on", "off", "reload");
            List<String> completions = new ArrayList<>();
            // Keeps the subcommands that start with the typed text, ignoring case, and does not
            // check permissions. For example, "o" matches on and off, which sort to off, on. An
            // empty argument offers all three.
            StringUtil.copyPartialMatches(args[0], subCommands, completions);
            Collections.sort(completions);
            return completions;
        }
        // An empty list rather than null stops Bukkit from falling back to player-name suggestions
        // for later arguments.
        return new ArrayList<>();
    }

    /**
     * Sends a fixed five-line help block, framed top and bottom by the same prefix header.
     */
    public void help(CommandSender sender) {
        sender.sendMessage(MessageUtils.getColoredMessage("&l<-----Commands " + TotemMessage.prefix + "&r----->"));
        sender.sendMessage(MessageUtils.getColoredMessage("&7- /tm on &8- Activate totem usage messages."));
        sender.sendMessage(MessageUtils.getColoredMessage("&7- /tm off &8- Disables totem usage messages."));
        sender.sendMessage(MessageUtils.getColoredMessage("&7- /tm reload &8- Reloads the plugin configuration."));
        sender.sendMessage(MessageUtils.getColoredMessage("&l<-----Commands " + TotemMessage.prefix + "&r----->"));
    }
}
