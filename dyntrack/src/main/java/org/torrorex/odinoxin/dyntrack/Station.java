package org.torrorex.odinoxin.dyntrack;

import java.util.Hashtable;

import org.bukkit.Location;

/**
 * A station, drawn with a Style on a Layer, connected to trackpoints of Paths: one location for
 * each connected Path.
 */
public class Station extends DynElement {

	private Style						style;
	private Layer						layer;
	private boolean						hideName	= false;
	/**
	 * Hashtable takes no null keys or values, so connect() needs a non-null Path and Location.
	 */
	private Hashtable<Path, Location>	connections	= new Hashtable<Path, Location>();
	
	public Station(String name) { super(name); }
	
	public Station(String name, Style style, Layer layer, boolean hideName, Hashtable<Path, Location> connections) {
		this(name);
		this.style = style;
		this.layer = layer;
		this.hideName = hideName;
		// The given table is kept, not copied, so the caller's later changes show here.
		this.connections = connections;
	}
	
	/**
	 * Stations compare by name alone, like Styles.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof Station)) return false;
		return ((Station) obj).getName().equals(name);
	}
	
	/**
	 * Built from the name, to match equals().
	 */
	public int hashCode() { return name.hashCode(); }
	
	/**
	 * The connected Paths; getConnectionNumbers() of them.
	 */
	public Path[] getPaths() { return connections.keySet().toArray(new Path[0]); }
	public int getConnectionNumbers() { return connections.size(); }
	/**
	 * Null when the Path is not connected.
	 */
	public Location getConnection(Path p) { return connections.get(p); }
	public boolean isConnected(Path p) { return connections.containsKey(p); }
	
	/**
	 * A Path has one connection at most, so connecting it again moves it.
	 */
	public void connect(Path p, Location loc) { connections.put(p, loc); }
	public void disconnect(Path p) { connections.remove(p); }
	
	public Style	getStyle() { return style; }
	public Layer	getLayer() { return layer; }
	public boolean	isNameHidden() { return hideName; }
	
	public void setStyle(Style style) { this.style = style; }
	public void setLayer(Layer layer) { this.layer = layer; }
	public void setHideName(boolean hideName) { this.hideName = hideName; }
}
