/*
 * Broadcasts a configurable chat message to the whole server whenever a player is saved by a
 * totem, as long as the enable flag in the config is true. The message text is read from the
 * config on each event. Placeholders are filled first, then color codes are translated.
 */
package tm.gioff.listeners;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityResurrectEvent;

import tm.gioff.TotemMessage;
import tm.gioff.utils.MessageUtils;

public class PlayerListener implements Listener {

    private final TotemMessage plugin;

    public PlayerListener(TotemMessage plugin) {
        this.plugin = plugin;
    }

    // The event arrives cancelled when the entity has no totem, so those are skipped
    @EventHandler(ignoreCancelled = true)
    public void onPlayerTotem(EntityResurrectEvent event) {
        // Read on every event, so /tm on, off and reload take effect without re-registering the
        // listener.
        if (!plugin.getConfig().getBoolean("enable")) return;
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            String message = plugin.getConfig().getString("message");
            // A missing message key yields null, and nothing is broadcast.
            if (message != null) {
                // Without PlaceholderAPI only %player_name% is replaced. With it, any of its
                // placeholders are resolved for this player.
                if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                    message = PlaceholderAPI.setPlaceholders(player, message);
                } else {
                    message = message.replace("%player_name%", player.getName());
                }
                // Colors are translated after substitution, so ampersand codes produced by
                // placeholders are converted too.
                Bukkit.broadcastMessage(MessageUtils.getColoredMessage(message));
            }
        }
    }
}
