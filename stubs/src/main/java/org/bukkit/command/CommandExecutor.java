// Stand-in for Bukkit's CommandExecutor (Minecraft server API): what runs a plug-in's command.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
