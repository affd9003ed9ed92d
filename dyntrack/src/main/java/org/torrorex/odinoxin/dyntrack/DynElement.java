package org.torrorex.odinoxin.dyntrack;

/**
 * The common base of Style, Layer, Path and Station: each is known by its name.
 */
public abstract class DynElement {
	protected String name;
	
	DynElement(String name) { this.name = name; }
	
	/**
	 * DynTrack's lookups compare this name with equals, so case matters.
	 */
	public String getName() { return name; }
	
	/**
	 * The setups fill the name in once the user has given it.
	 */
	public void setName(String name) { this.name = name; }
}
