package org.torrorex.odinoxin.dyntrack;

import java.util.Hashtable;
import java.util.List;

import org.bukkit.Location;
import org.dynmap.DynmapAPI;
import org.dynmap.markers.CircleMarker;
import org.dynmap.markers.MarkerAPI;
import org.dynmap.markers.MarkerSet;
import org.dynmap.markers.PolyLineMarker;

/**
 * Draws the elements on dynmap: each Layer is a marker set, each Path a polyline and each Station
 * a circle in the set of its Layer.
 */
class DynmapHandler {
	/**
	 * This is passed as both the X and the Z radius, so stations are circles rather than ellipses.
	 */
	private static final double STATION_RADIUS = 3;
	
	private final MarkerAPI markerAPI;
	/**
	 * The markers drawn so far, by element name, so that adding an element again replaces its
	 * marker, even when its Layer has changed.
	 */
	private final Hashtable<String, PolyLineMarker> pathMarkers = new Hashtable<String, PolyLineMarker>();
	private final Hashtable<String, CircleMarker> stationMarkers = new Hashtable<String, CircleMarker>();
	
	DynmapHandler(DynTrack dynTrack) {
		// If the dynmap plugin is not loaded, getPlugin gives null and the getMarkerAPI call
		// throws. Dynmap must therefore be enabled before this handler is built.
		markerAPI = ((DynmapAPI) dynTrack.getServer().getPluginManager().getPlugin("dynmap")).getMarkerAPI();
	}
	
	/**
	 * The marker set of the Layer, created when missing, with the Layer's current settings.
	 */
	private MarkerSet getSet(Layer l) {
		MarkerSet set = markerAPI.getMarkerSet(l.getName());
		if(set == null) {
			// False makes the set non-persistent in dynmap, so sets and markers exist only while
			// this handler adds them.
			set = markerAPI.createMarkerSet(l.getName(), l.getDisplayName(), null, false);
		}
		// These settings are applied on every call, to existing sets as well. A Layer edit shows
		// once an element of that Layer is added again.
		set.setMarkerSetLabel(l.getDisplayName());
		set.setHideByDefault(l.isHidden());
		set.setMinZoom(l.getMinzoom());
		set.setLayerPriority(l.getPriority());
		return set;
	}
	
	/**
	 * The InfoBox text: the Layer's display name as headline when the Layer says so, then each
	 * line that is not hidden.
	 */
	private String description(Layer l, String... lines) {
		String desc = l.asHead() ? "<b>" + l.getDisplayName() + "</b><br/>" : "";
		for(int i = 0; i < lines.length; i++) {
			if(lines[i] != null) {
				desc += lines[i] + "<br/>";
			}
		}
		return desc;
	}
	
	void add(Path p) {
		// Removal runs first so only one marker per path name exists, even when the path has moved
		// to another Layer's set.
		removePath(p);
		
		List<Location> locs = p.getLocationList();
		// An endpoint connection closes the line with the first point again.
		int n = locs.size() + (p.isConnected() && !locs.isEmpty() ? 1 : 0);
		double[] x = new double[n], y = new double[n], z = new double[n];
		for(int i = 0; i < n; i++) {
			// The modulo wraps the extra last index back to 0. Example: three points with an
			// endpoint connection give n 4, and i 3 reads point 0. With an empty list n is 0, so
			// the loop and its modulo never run.
			Location loc = locs.get(i % locs.size());
			x[i] = loc.getX();
			y[i] = loc.getY();
			z[i] = loc.getZ();
		}
		
		PolyLineMarker m = getSet(p.getLayer()).createPolyLineMarker(p.getName(), p.isNameHidden() ? "" : p.getName(), true, p.getWorld().getName(), x, y, z, false);
		m.setDescription(description(p.getLayer(), p.isNameHidden() ? null : "Path: " + p.getName(), p.isFromHidden() ? null : "From: " + p.getFrom(), p.isToHidden() ? null : "To: " + p.getTo()));
		m.setLineStyle(p.getStyle().getLineWidth(), p.getStyle().getLineOpacity(), p.getStyle().getLineColor());
		pathMarkers.put(p.getName(), m);
	}
	
	/**
	 * A Station is drawn in the middle of its connection points, and not at all without one.
	 */
	void add(Station st) {
		removeStation(st);
		
		Path[] paths = st.getPaths();
		if(st.getConnectionNumbers() == 0) {
			return;
		}
		double x = 0, y = 0, z = 0;
		for(int i = 0; i < st.getConnectionNumbers(); i++) {
			// Each term is divided before it is added, so the sum is the mean. Example: X values
			// 10 and 20 with two connections give 5 plus 10, which is 15.
			x += st.getConnection(paths[i]).getX() / st.getConnectionNumbers();
			y += st.getConnection(paths[i]).getY() / st.getConnectionNumbers();
			z += st.getConnection(paths[i]).getZ() / st.getConnectionNumbers();
		}
		
		// Only the first path's world is used. Connections are averaged whatever world their paths
		// lie in.
		CircleMarker m = getSet(st.getLayer()).createCircleMarker(st.getName(), st.isNameHidden() ? "" : st.getName(), true, paths[0].getWorld().getName(), x, y, z, STATION_RADIUS, STATION_RADIUS, false);
		m.setDescription(description(st.getLayer(), st.isNameHidden() ? null : "Station: " + st.getName()));
		m.setLineStyle(st.getStyle().getLineWidth(), st.getStyle().getLineOpacity(), st.getStyle().getLineColor());
		m.setFillStyle(st.getStyle().getFillOpacity(), st.getStyle().getFillColor());
		stationMarkers.put(st.getName(), m);
	}
	
	void removePath(Path p) {
		PolyLineMarker m = pathMarkers.remove(p.getName());
		if(m != null) {
			m.deleteMarker();
		}
	}
	
	void removeStation(Station st) {
		CircleMarker m = stationMarkers.remove(st.getName());
		if(m != null) {
			m.deleteMarker();
		}
	}
	
	void removeLayer(Layer l) {
		MarkerSet set = markerAPI.getMarkerSet(l.getName());
		if(set != null) {
			// Deleting the set also takes every marker inside it off the map.
			set.deleteMarkerSet();
		}
	}
}
