/*
 * Turns ampersand color codes into Bukkit chat formatting codes.
 */
package tm.gioff.utils;

import org.bukkit.ChatColor;

public class MessageUtils {

    public static String getColoredMessage(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
