// Stand-in for Bukkit's HandlerList (Minecraft server API): every registered event handler of the
// running server.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    /** One @EventHandler method of a registered listener. */
    public static class Handler {
        public final Plugin plugin;
        public final Listener listener;
        public final Method method;

        public Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    /** Cleared by each new server. */
    public static final List<Handler> HANDLERS = new ArrayList<Handler>();

    public static void unregisterAll(Listener listener) {
        for (Iterator<Handler> it = HANDLERS.iterator(); it.hasNext();)
            if (it.next().listener == listener) it.remove();
    }
}
