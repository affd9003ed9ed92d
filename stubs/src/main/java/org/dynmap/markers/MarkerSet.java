// Stand-in for dynmap's MarkerSet (a web-map renderer plug-in): one layer of markers on the map.
package org.dynmap.markers;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarkerSet {
    private final MarkerAPI api;
    private final String id;
    private String label;
    private boolean hide;
    private int minZoom, priority;
    final Map<String, GenericMarker> markers = new LinkedHashMap<String, GenericMarker>();

    MarkerSet(MarkerAPI api, String id, String label) {
        this.api = api;
        this.id = id;
        this.label = label;
    }

    public void setMarkerSetLabel(String label) { this.label = label; }
    public void setHideByDefault(boolean hide) { this.hide = hide; }
    public void setMinZoom(int minZoom) { this.minZoom = minZoom; }
    public void setLayerPriority(int priority) { this.priority = priority; }

    public void deleteMarkerSet() {
        api.sets.remove(id);
    }

    /** Null when a marker of that id is in the set already, as dynmap answers. */
    public PolyLineMarker createPolyLineMarker(String id, String label, boolean markup, String world, double[] x, double[] y, double[] z, boolean persistent) {
        // The markup and persistent arguments are ignored; dynmap shows markup labels as HTML and
        // saves persistent markers.
        return markers.containsKey(id) ? null : add(new PolyLineMarker(this, id, label, world, x, y, z));
    }

    public CircleMarker createCircleMarker(String id, String label, boolean markup, String world, double x, double y, double z, double xr, double zr, boolean persistent) {
        return markers.containsKey(id) ? null : add(new CircleMarker(this, id, label, world, x, y, z, xr, zr));
    }

    private <M extends GenericMarker> M add(M marker) {
        markers.put(marker.id, marker);
        return marker;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("set " + id + " label=" + label + " hide=" + hide + " minzoom=" + minZoom + " priority=" + priority + "\n");
        for (GenericMarker m : markers.values())
            sb.append("  ").append(m).append('\n');
        return sb.toString();
    }
}
