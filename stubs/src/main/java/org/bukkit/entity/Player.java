// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public record Player(String getName, List<String> permissions) implements LivingEntity, CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the list counts; Bukkit also honours op and permission defaults.
        return permissions.contains(permission);
    }
}
