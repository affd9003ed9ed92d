// Stand-in for Bukkit's JavaPlugin (Minecraft server API): the base of a plug-in's main class; the
// server fills in its name, data folder and commands when it loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

    /** Called by the server once, before the plug-in is enabled. */
    public void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public String getName() { return name; }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Map<String, PluginCommand> getCommands() { return commands; }

    /** A command that plugin.yml names, or null. */
    public PluginCommand getCommand(String name) {
        // Only this map is searched, so aliases never match, unlike Bukkit.
        return commands.get(name.toLowerCase());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
