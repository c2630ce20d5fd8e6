// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Path configFile = Path.of("plugins", description.getString("name"), "config.yml");
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public JavaPlugin() {
        ((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, values) -> {
            Command command = new Command();
            commands.put(name, command);
            values.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, command));
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        if (!Files.exists(configFile)) {
            io(() -> Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), Files.createDirectories(configFile.getParent()).resolve("config.yml")));
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Unlike Bukkit, keys absent from the file get no defaults from the bundled config.yml, and a
     * missing file throws rather than giving an empty config.
     */
    public void reloadConfig() {
        config = io(() -> {
            try (InputStream in = Files.newInputStream(configFile)) {
                return new FileConfiguration(in);
            }
        });
    }

    /**
     * A write failure throws here; Bukkit only logs it.
     */
    public void saveConfig() {
        io(() -> Files.writeString(configFile, new Yaml().dumpAsMap(config)));
    }

    private static <T> T io(Callable<T> action) {
        try {
            return action.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
