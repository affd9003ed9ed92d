// Stand-in for the dynmap plug-in (a web-map renderer): the plug-in named "dynmap" that the server
// always enables first; it holds its markers in memory and draws nothing.
package org.dynmap.bukkit;

import org.bukkit.plugin.java.JavaPlugin;
import org.dynmap.DynmapAPI;
import org.dynmap.markers.MarkerAPI;

public class DynmapPlugin extends JavaPlugin implements DynmapAPI {
    private final MarkerAPI markerAPI = new MarkerAPI();

    public MarkerAPI getMarkerAPI() {
        return markerAPI;
    }
}
