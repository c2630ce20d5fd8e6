// Bukkit API stand-in.
package org.bukkit.util;

import java.util.Collection;

public class StringUtil {

    /**
     * Bukkit's version returns the collection; this returns nothing.
     */
    public static void copyPartialMatches(String token, Collection<String> originals, Collection<String> collection) {
        for (String original : originals) {
            if (original.regionMatches(true, 0, token, 0, token.length())) {
                collection.add(original);
            }
        }
    }
}
