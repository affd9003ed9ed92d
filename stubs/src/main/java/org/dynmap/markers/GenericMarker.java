// Stand-in for dynmap's common marker parts (a web-map renderer plug-in): id, label, description
// and line style of a marker in a set.
package org.dynmap.markers;

public abstract class GenericMarker {
    private final MarkerSet set;
    final String id;
    final String world;
    private String label, description;
    private int lineWeight, lineColor;
    private double lineOpacity;

    GenericMarker(MarkerSet set, String id, String label, String world) {
        this.set = set;
        this.id = id;
        this.label = label;
        this.world = world;
    }

    public void setLabel(String label) { this.label = label; }
    public void setDescription(String description) { this.description = description; }

    public void setLineStyle(int weight, double opacity, int color) {
        lineWeight = weight;
        lineOpacity = opacity;
        lineColor = color;
    }

    public void deleteMarker() {
        set.markers.remove(id);
    }

    @Override
    public String toString() {
        return id + " label=" + label + " description=" + description + " world=" + world + " line=" + lineWeight + "/" + lineOpacity + "/" + String.format("%06X", lineColor);
    }
}
