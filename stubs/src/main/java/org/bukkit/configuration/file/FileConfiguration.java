// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends LinkedHashMap<String, Object> {

    public FileConfiguration(InputStream in) {
        putAll(new Yaml().<Map<String, Object>>load(in));
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {
        // Casts, so non-strings throw; Bukkit returns their toString().
        return (String) get(path);
    }

    public void set(String path, Object value) {
        put(path, value);
    }
}
