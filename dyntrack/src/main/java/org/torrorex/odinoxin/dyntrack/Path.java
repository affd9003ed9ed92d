/*
 * Holds one recorded track: its world, Style and Layer, its trackpoints in recording order, From
 * and To texts with hide flags, and the flag that closes the line. The world is fixed once the
 * Path is built; the Style, Layer, texts and flags have setters, and trackpoints can only be
 * added. DynmapHandler reads these values to draw the polyline and its InfoBox, CmdHandler's edit
 * changes them, and Recorder appends the points.
 */
package org.torrorex.odinoxin.dyntrack;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A recorded track: its trackpoints in one world, drawn with a Style on a Layer. From and To
 * describe where it comes from and goes to; an endpoint connection closes the line.
 */
public class Path extends DynElement {

	private World			world;
	private Style			style;
	private Layer			layer;
	/**
	 * getLocationList() returns this list itself, so index n is trackpoint #n for Recorder's
	 * output and for connect.
	 */
	private List<Location>	locList			= new ArrayList<Location>();
	private boolean			hideName		= false;
	/**
	 * From and To start empty, not null, so the InfoBox lines never show "null".
	 */
	private String			from			= "";
	private boolean			hideFrom		= false;
	private String			to				= "";
	private boolean			hideTo			= false;
	/**
	 * When this is true and the Path has points, DynmapHandler draws one more point, the first
	 * again: 4 points become 5.
	 */
	private boolean			connected		= false;
	
	public Path(String name, World world, Style style, Layer layer) {
		super(name);
		this.world = world;
		this.style = style;
		this.layer = layer;
	}
	
	public Path(String name, World world, Style style, Layer layer, List<Location> locList, boolean hideName, String from, boolean hideFrom, String to, boolean hideTo, boolean connected) {
		this(name, world, style, layer);
		// The given list is stored as it is, not copied, so addLocation() appends to the caller's
		// list.
		this.locList = locList;
		this.hideName = hideName;
		this.from = from;
		this.hideFrom = hideFrom;
		this.to = to;
		this.hideTo = hideTo;
		this.connected = connected;
	}
	
	/**
	 * Paths compare by name alone, like Styles.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof Path)) return false;
		return ((Path) obj).getName().equals(name);
	}
	
	/**
	 * The hash comes from the name, just like equals, so equal Paths always hash alike. Renaming a
	 * Path through setName() changes its hash, so a Path stored as a hash key can no longer be
	 * found under its old entry.
	 */
	public int hashCode() { return name.hashCode(); }
	
	public void addLocation(Location loc) { locList.add(loc); }
	
	public World			getWorld() { return world; }
	public Style			getStyle() { return style; }
	public Layer			getLayer() { return layer; }
	public List<Location>	getLocationList() { return locList; }
	public boolean			isNameHidden() { return hideName; }
	public String			getFrom() { return from; }
	public boolean			isFromHidden() { return hideFrom; }
	public String			getTo() { return to; }
	public boolean			isToHidden() { return hideTo; }
	public boolean			isConnected() { return connected; }
	
	public void setStyle(Style style) { this.style = style; }
	public void setLayer(Layer layer) { this.layer = layer; }
	public void setHideName(boolean hideName) { this.hideName = hideName; }
	public void setFrom(String from) { this.from = from; }
	public void setHideFrom(boolean hideFrom) { this.hideFrom = hideFrom; }
	public void setTo(String to) { this.to = to; }
	public void setHideTo(boolean hideTo) { this.hideTo = hideTo; }
	public void setConnected(boolean connected) { this.connected = connected; }
}
