// Stand-in for dynmap's MarkerAPI (a web-map renderer plug-in): the marker sets, in memory.
package org.dynmap.markers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MarkerAPI {
    final Map<String, MarkerSet> sets = new LinkedHashMap<String, MarkerSet>();

    public MarkerSet getMarkerSet(String id) {
        return sets.get(id);
    }

    /** Null when a set of that id exists already, as dynmap answers. */
    public MarkerSet createMarkerSet(String id, String label, Set<?> iconLimit, boolean persistent) {
        // The iconLimit and persistent arguments are ignored; dynmap saves persistent sets to
        // disk.
        if (sets.containsKey(id)) return null;
        MarkerSet set = new MarkerSet(this, id, label);
        sets.put(id, set);
        return set;
    }

    /** Every set with its settings and markers, one a line, for the server's "markers" line. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (MarkerSet s : sets.values())
            sb.append(s);
        return sb.length() == 0 ? "no marker sets\n" : sb.toString();
    }
}
