/*
 * Holds the settings of one layer on top of DynElement: a display name, a hidden flag, a minimum
 * zoom, a priority and a headline flag. The constructor overloads chain, and each one adds one
 * field to the defaults set by the one-argument form. Equality rests on the name alone.
 */
package org.torrorex.odinoxin.dyntrack;

public class Layer extends DynElement implements Cloneable
{

    /**
     * An empty string means no display name is set, and getDisplayName then falls back to the
     * name.
     */
    private String displayName;
    private boolean hide;
    private short minzoom, priority;
    private boolean asHead;

    public Layer (String name)
    {
        // Defaults are no display name, visible, minzoom and priority 0, and the display name used
        // as the headline.
        super (name);
        displayName = "";
        hide = false;
        minzoom = 0;
        priority = 0;
        asHead = true;
    }

    public Layer (String name, String displayName)
    {
        this (name);
        setDisplayName (displayName);
    }

    public Layer (String name, String displayName, boolean hide)
    {
        this (name, displayName);
        this.hide = hide;
    }

    public Layer (String name, String displayName, boolean hide, short minzoom)
    {
        this (name, displayName, hide);
        this.minzoom = minzoom;
    }

    public Layer (String name, String displayName, boolean hide, short minzoom, short priority)
    {
        this (name, displayName, hide, minzoom);
        this.priority = priority;
    }

    public Layer (String name, String displayName, boolean hide, short minzoom, short priority, boolean asHead)
    {
        this (name, displayName, hide, minzoom, priority);
        this.asHead = asHead;
    }

    @Override
    public boolean equals (Object obj)
    {
        // Two layers are equal when their names match, whatever their other settings, so a new
        // Layer named "roads" equals any stored layer named "roads".
        if (!(obj instanceof Layer))
            return false;
        Layer l = (Layer) obj;
        if (l.getName().equals(name))
            return true;
        return false;
    }

    @Override
    public Layer clone ()
    {
        try
        {
            // Makes a field-by-field copy through Object.clone and casts it to Layer; null is
            // returned only if that call throws CloneNotSupportedException.
            return (Layer) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

    public String  getDisplayName ()
    { if (displayName.isEmpty()) return name;
    return displayName; }

    public boolean isHidden ()
    { return hide; }

    public short   getMinzoom ()
    { return minzoom; }

    public short   getPriority ()
    { return priority; }

    public boolean asHead ()
    { return asHead; }

    public void setDisplayName (String displayName)
    {
        // Input that is empty or equal to the name is ignored: for the name "roads",
        // setDisplayName("roads") keeps displayName as "" and getDisplayName still returns
        // "roads". A null argument throws NullPointerException at isEmpty.
        if (displayName.isEmpty() || displayName.equals(name))
            return;
        this.displayName = displayName;
    }

    public void setHide (boolean hide)
    { this.hide = hide; }

    public void setMinzoom (short minzoom)
    { this.minzoom = minzoom; }

    public void setPriorty (short priority)
    { this.priority = priority; }

    public void setAsHead (boolean asHead)
    { this.asHead = asHead; }
}
