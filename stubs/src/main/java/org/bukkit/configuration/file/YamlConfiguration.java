// Stand-in for Bukkit's YamlConfiguration (Minecraft server API): top-level keys of a YAML file,
// read and written through snakeyaml, with a header comment.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    /** The header setting, as Bukkit's options() holds it. */
    public class Options {
        public Options header(String text) {
            header = text;
            return this;
        }
    }

    /**
     * Keys are flat top-level names, so a dotted path such as a.b is one key here, where Bukkit
     * walks it into nested sections.
     */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private String header;

    public Options options() {
        return new Options();
    }

    /** A null value removes the key. */
    public void set(String path, Object value) {
        if (value == null) values.remove(path);
        else values.put(path, value);
    }

    public void save(File file) throws IOException {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder sb = new StringBuilder();
        if (header != null)
            for (String line : header.split("\n"))
                sb.append("# ").append(line).append('\n');
        sb.append(new Yaml(o).dump(values));
        Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A file that is missing or no YAML map gives an empty configuration, and the reason is logged. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(r);
            if (data instanceof Map)
                for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet())
                    c.values.put(String.valueOf(e.getKey()), e.getValue());
        } catch (Exception e) {
            Logger.getLogger("").severe("Cannot load " + file + ": " + e);
        }
        return c;
    }

    public String getString(String path) {
        Object v = values.get(path);
        return v == null ? null : v.toString();
    }

    public boolean getBoolean(String path) {
        return isBoolean(path) && (Boolean) values.get(path);
    }

    /**
     * A number stored as a string gives 0 here and in getDouble, where Bukkit parses the string.
     */
    public int getInt(String path) {
        Object v = values.get(path);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public double getDouble(String path) {
        Object v = values.get(path);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public boolean isString(String path) { return values.get(path) instanceof String; }
    public boolean isBoolean(String path) { return values.get(path) instanceof Boolean; }
    public boolean isInt(String path) { return values.get(path) instanceof Integer; }
    public boolean isDouble(String path) { return values.get(path) instanceof Double; }
}
