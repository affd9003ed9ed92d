// Stand-in for Bukkit's PluginManager (Minecraft server API): the loaded plug-ins, which of them are
// enabled, and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final Set<Plugin> enabled = new HashSet<Plugin>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(plugins.get(name));
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    public void enablePlugin(Plugin plugin) {
        if (!enabled.add(plugin)) return;
        try {
            plugin.onEnable();
        } catch (RuntimeException | LinkageError e) {
            Logger.getLogger("").log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
            disablePlugin(plugin);
        }
    }

    /** Runs onDisable and drops the plug-in's listeners. */
    public void disablePlugin(Plugin plugin) {
        if (!enabled.remove(plugin)) return;
        try {
            plugin.onDisable();
        } catch (RuntimeException | LinkageError e) {
            Logger.getLogger("").log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        // Bukkit also cancels the plug-in's scheduled tasks and unregisters its services when
        // disabling it; this stub only drops its listeners.
        for (Iterator<HandlerList.Handler> it = HandlerList.HANDLERS.iterator(); it.hasNext();)
            if (it.next().plugin == plugin) it.remove();
    }

    /** Every @EventHandler method of the listener's class and its superclasses, of any visibility. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    m.setAccessible(true);
                    HandlerList.HANDLERS.add(new HandlerList.Handler(plugin, listener, m));
                }
    }

    /** Hands the event to each handler that takes its type, in the order they were registered. */
    public void callEvent(Event event) {
        // Handlers run in the order they were registered, whatever their EventPriority; Bukkit
        // sorts them by priority, lowest first.
        for (HandlerList.Handler h : new ArrayList<HandlerList.Handler>(HandlerList.HANDLERS)) {
            if (!h.method.getParameterTypes()[0].isInstance(event) || !HandlerList.HANDLERS.contains(h)) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                Logger.getLogger("").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
