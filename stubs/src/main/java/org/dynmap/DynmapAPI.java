// Stand-in for dynmap's DynmapAPI (a web-map renderer plug-in): what the dynmap plug-in offers.
package org.dynmap;

import org.dynmap.markers.MarkerAPI;

public interface DynmapAPI {
    MarkerAPI getMarkerAPI();
}
