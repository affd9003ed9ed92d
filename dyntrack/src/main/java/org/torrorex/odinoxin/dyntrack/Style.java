/*
 * Holds the drawing settings of a named style: line color, opacity and width, plus fill color and
 * opacity, with colors kept as 0xRRGGBB ints. Each constructor chains to the one with one fewer
 * argument and then sets one more field, so any value not passed keeps its field default.
 */
package org.torrorex.odinoxin.dyntrack;

public class Style extends DynElement implements Cloneable {

	/**
	 * Defaults give a black line at full opacity and width 2, and a white fill at 0.3 opacity.
	 */
	private int				lineColor		= 0x000000;
	private double			lineOpacity		= 1;
	private int				lineWidth		= 2;
	private int				fillColor		= 0xFFFFFF;
	private double			fillOpacity		= 0.3;
	
	public Style(String name) { super(name); }
	
	public Style(String name, int lineColor) {
		this(name);
		this.lineColor = lineColor;
	}
	
	public Style(String name, int lineColor, double lineOpacity) {
		this(name, lineColor);
		this.lineOpacity = lineOpacity;
	}
	
	public Style(String name, int lineColor, double lineOpacity, int lineWidth) {
		this(name, lineColor, lineOpacity);
		this.lineWidth = lineWidth;
	}
	
	public Style(String name, int lineColor, double lineOpacity, int lineWidth, int fillColor) {
		this(name, lineColor, lineOpacity, lineWidth);
		this.fillColor = fillColor;
	}
	
	public Style(String name, int lineColor, double lineOpacity, int lineWidth, int fillColor, double fillOpacity) {
		this(name, lineColor, lineOpacity, lineWidth, fillColor);
		this.fillOpacity = fillOpacity;
	}
	
	/**
	 * Two styles are equal when their names match, whatever their colors, widths or opacities; a
	 * null or non-Style argument gives false.
	 */
	public boolean equals(Object obj) {
		if(obj==null) return false;
		if(!(obj instanceof Style)) return false;
		Style s = (Style) obj;
		if(s.getName().equals(name)) return true;
		return false;
	}
	
	/**
	 * Copies through the parent's clone and returns null if that throws
	 * CloneNotSupportedException.
	 */
	public Style clone() {
		try {
			return (Style) super.clone();
		} catch(CloneNotSupportedException e) { return null; }
	}
	
	public int				getLineColor() { return lineColor; }
	public double			getLineOpacity() { return lineOpacity; }
	public int				getLineWidth() { return lineWidth; }
	public int				getFillColor() { return fillColor; }
	public double			getFillOpacity() { return fillOpacity; }
	
	public void setLineColor(int lineColor) { this.lineColor = lineColor; }
	public void setLineOpacity(double lineOpacity) { this.lineOpacity = lineOpacity; }
	public void setLineWidth(int lineWidth) { this.lineWidth = lineWidth; }
	public void setFillColor(int fillColor) { this.fillColor = fillColor; }
	public void setFillOpacity(double fillOpacity) { this.fillOpacity = fillOpacity; }
}
