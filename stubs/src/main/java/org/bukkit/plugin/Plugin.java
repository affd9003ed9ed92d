// Stand-in for Bukkit's Plugin (Minecraft server API): what the server knows of a plug-in.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    Server getServer();

    File getDataFolder();

    void onEnable();

    void onDisable();
}
