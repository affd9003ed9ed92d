// Stand-in for dynmap's CircleMarker (a web-map renderer plug-in): a filled circle at a point.
package org.dynmap.markers;

public class CircleMarker extends GenericMarker {
    /**
     * Center and radius are fixed here, while dynmap's circle marker can change them with
     * setCenter and setRadius.
     */
    private final double x, y, z, xr, zr;
    private double fillOpacity;
    private int fillColor;

    CircleMarker(MarkerSet set, String id, String label, String world, double x, double y, double z, double xr, double zr) {
        super(set, id, label, world);
        this.x = x;
        this.y = y;
        this.z = z;
        this.xr = xr;
        this.zr = zr;
    }

    public void setFillStyle(double opacity, int color) {
        fillOpacity = opacity;
        fillColor = color;
    }

    @Override
    public String toString() {
        return "circle " + super.toString() + " fill=" + fillOpacity + "/" + String.format("%06X", fillColor) + " center=(" + x + "," + y + "," + z + ") radius=" + xr + "/" + zr;
    }
}
