// Stand-in for dynmap's PolyLineMarker (a web-map renderer plug-in): a line through points.
package org.dynmap.markers;

public class PolyLineMarker extends GenericMarker {
    /**
     * The points are fixed here, while dynmap's polyline marker can replace them with
     * setCornerLocations.
     */
    private final double[] x, y, z;

    PolyLineMarker(MarkerSet set, String id, String label, String world, double[] x, double[] y, double[] z) {
        super(set, id, label, world);
        this.x = x.clone();
        this.y = y.clone();
        this.z = z.clone();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("polyline " + super.toString() + " points=");
        for (int i = 0; i < x.length; i++)
            sb.append('(').append(x[i]).append(',').append(y[i]).append(',').append(z[i]).append(')');
        return sb.toString();
    }
}
