// Stand-in for Bukkit's Listener (Minecraft server API): marks a class with event handlers.
package org.bukkit.event;

public interface Listener {
}
