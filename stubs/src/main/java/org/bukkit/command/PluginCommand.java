// Stand-in for Bukkit's PluginCommand (Minecraft server API): a command that a plug-in's
// plugin.yml names, run by the executor the plug-in sets.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() { return owner; }
    /**
     * Null until set here, unlike Bukkit, which starts with the owning plug-in as executor.
     */
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
