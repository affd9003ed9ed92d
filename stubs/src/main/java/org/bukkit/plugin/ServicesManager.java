// Stand-in for Bukkit's ServicesManager (Minecraft server API): services one plug-in offers
// another, by their type.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public <T> void register(Class<T> service, T provider) {
        // A later provider replaces the earlier one, whereas Bukkit keeps every provider and picks
        // by priority.
        services.put(service, provider);
    }

    /** The registration of that service, or null when none is registered. */
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return services.containsKey(service) ? new RegisteredServiceProvider<T>(service.cast(services.get(service))) : null;
    }
}
