// Stand-in for Bukkit's Event (Minecraft server API): what the server hands to listeners. Every
// event here may be cancelled; the server reads isCancelled() where the real one would.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
