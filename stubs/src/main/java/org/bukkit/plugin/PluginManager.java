// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityResurrectEvent;

public class PluginManager {
    public final Set<String> enabled = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * The plugin is ignored; Bukkit throws if it is not enabled.
     */
    public void registerEvents(Listener listener, Object plugin) {
        listeners.add(listener);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public void callEvent(EntityResurrectEvent event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            // Bukkit also scans declared methods and sorts by priority.
            for (Method method : listener.getClass().getMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler != null && method.getParameterTypes()[0].isInstance(event)
                        && !(handler.ignoreCancelled() && event.isCancelled())) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
