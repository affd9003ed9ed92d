/*
 * Walks a player through building a Path in chat: name, style, layer, endpoints, three visibility
 * flags and the endpoint connection, plus a tracking speed step in automatic mode. The chat
 * handler cancels the player's message and passes it to chat. chat checks the current step,
 * updates the Path held in e and calls requestMsg for the next question, and a rejected answer
 * lowers step by one. The last step hands the Path to a new Recorder, which is given to DYNTRACK
 * after Setup's finish runs.
 */
package org.torrorex.odinoxin.dyntrack;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

class PathSetup extends Setup implements Listener
{

    /**
     * This is true only when the three-argument constructor was used, and it decides whether step
     * 8 finishes or goes on to the speed step 9.
     */
    private final boolean AUTO;
    /**
     * These are the step numbers passed to Setup as skippable: 3 (From) and 4 (To).
     */
    private static final byte[] SKIPABLE = { 3, 4 };

    PathSetup (DynTrack DYNTRACK, Player P)
    {
        // The byte 8 matches the last step handled in manual mode, and the Path starts with an
        // empty name in the player's current world.
        super (DYNTRACK, P, (byte) 8, new Path ("", P.getWorld(), null, null), SKIPABLE, "=1= =2= =3= =4= =5= =6= =7= =8= =9=");
        AUTO = false;
        requestMsg ();
    }

    PathSetup (DynTrack DYNTRACK, Player P, boolean autoTrackingAllwaysTrue)
    {
        // In automatic mode the step count rises to 9 to include the speed step; the boolean
        // argument's value is not read, and using this constructor is what sets AUTO.
        super (DYNTRACK, P, (byte) 9, new Path ("", P.getWorld(), null, null), SKIPABLE, "=1= =2= =3= =4= =5= =6= =7= =8= =9= =10=");
        AUTO = true;
        requestMsg ();
    }

    @EventHandler
    void chat (AsyncPlayerChatEvent ev)
    {
        // Takes only messages from this setup's player, and cancelling keeps the answer out of
        // public chat.
        if (S instanceof Player && ev.getPlayer().equals (super.S))
        { ev.setCancelled(true);
        super.msg = ev.getMessage();
        chat (); }
    }

    @Override
    protected boolean chat ()
    {
        if (!super.chat())
        { requestMsg ();
        return false; }
        switch (super.step)
        {

        case 0:
            // Path names must be unique; a taken name lowers step and asks again.
            if (DYNTRACK.getPath (super.msg) != null)
            { Language.senderBug (super.S, "This Name is already used. Please try a different one.");
            step--; }
            else   { super.e.setName (super.msg);
            Language.senderInfo (super.S, "Name: " + super.e.getName()); }
            requestMsg ();
            return false;

        case 1:
            Style s = DYNTRACK.getStyle (super.msg);
            // An unknown style name creates a new Style with that name and tries to save it; the
            // style is set on the path even when saving fails.
            if (s == null)
            { s = new Style (super.msg);
            if (!DYNTRACK.saveStyle (s))
                Language.senderBug (super.S, "Could not save the new created Style " + super.msg);
            else Language.senderInfo (super.S, "New Style " + super.msg + " created and saved."); }
            ((Path) super.e).setStyle(s);
            Language.senderInfo (super.S, "Style: " + ((Path) super.e).getStyle().getName());
            requestMsg ();
            return false;

        case 2:
            Layer l = DYNTRACK.getLayer (super.msg);
            // Layers follow the same create-if-missing rule as the style step; the new Layer has
            // only a name, so all its other settings are the Layer defaults.
            if (l == null)
            { l = new Layer (super.msg);
            if (!DYNTRACK.saveLayer (l))
                Language.senderBug (super.S, "Could not save the new created Layer " + super.msg);
            else  Language.senderInfo (super.S, "New Layer " + super.msg + " created and saved."); }
            ((Path) super.e).setLayer(l);
            Language.senderInfo (super.S, "Layer: " + ((Path) super.e).getLayer().getName());
            requestMsg ();
            return false;

        case 3:
            ((Path) super.e).setFrom (super.msg);
            Language.senderInfo (super.S, "The path comes From: " + ((Path) super.e).getFrom());
            requestMsg ();
            return false;

        case 4:
            ((Path) super.e).setTo (super.msg);
            Language.senderInfo (super.S, "The path goes To: " + ((Path) super.e).getTo());
            requestMsg ();
            return false;

        case 5:
            // For the getMsgPole result, 0 shows the name, a positive value hides it and a
            // negative value is an invalid answer that repeats the question; steps 6 and 7 use the
            // same mapping for From and To.
            byte res = DYNTRACK.getMsgPole (super.msg);
            if (res == 0)
            { ((Path) super.e).setHideName (false);
            Language.senderInfo (super.S, "The Name is now visible."); }
            else if (res > 0)
            { ((Path) super.e).setHideName (true);
            Language.senderInfo (super.S, "The Name is now hidden."); }
            else
            { Language.senderBug (super.S, "Your answer should be yes or no! " + ChatColor.GRAY + "It was: " + super.msg);
            step--; }
            requestMsg ();
            return false;

        case 6:
            res = DYNTRACK.getMsgPole (super.msg);
            if (res == 0)
            { ((Path) super.e).setHideFrom(false);
            Language.senderInfo (super.S, "From is now visible."); }
            else if (res > 0)
            { ((Path) super.e).setHideFrom(true);
            Language.senderInfo (super.S, "From is now hidden."); }
            else
            { Language.senderBug (super.S, "Your answer should be yes or no! " + ChatColor.GRAY + "It was: " + super.msg);
            step--; }
            requestMsg ();
            return false;

        case 7:
            res = DYNTRACK.getMsgPole (super.msg);
            if (res == 0)
            { ((Path) super.e).setHideTo(false);
            Language.senderInfo (super.S, "To is now visible."); }
            else if (res > 0)
            { ((Path) super.e).setHideTo(true);
            Language.senderInfo (super.S, "To is now hidden."); }
            else
            { Language.senderBug (super.S, "Your answer should be yes or no! " + ChatColor.GRAY + "It was: " + super.msg);
            step--; }
            requestMsg ();
            return false;

        case 8:
            res = DYNTRACK.getMsgPole (super.msg);
            // Here 0 connects the endpoints and a positive value disconnects them. In manual mode
            // either answer ends the dialogue with a Recorder built without a speed argument, and
            // in automatic mode the speed question follows.
            if (res == 0)
            { ((Path) super.e).setConnected(true);
            Language.senderInfo (super.S, "The endpoints are now connected.");
            if (!AUTO)
                finish (new Recorder ((Player) super.S, (Path) e, DYNTRACK));
            else requestMsg (); }
            else if (res > 0)
            { ((Path) super.e).setConnected(false);
            Language.senderInfo (super.S, "The endpoints are now disconnected.");
            if (!AUTO)
                finish (new Recorder ((Player) super.S, (Path) e, DYNTRACK));
            else requestMsg (); }
            else
            { Language.senderBug (super.S, "Your answer should be yes or no! " + ChatColor.GRAY + "It was: " + super.msg);
            step--;
            requestMsg (); }
            return false;

        case 9:
            // Parses "a/b" as a trackpoints per b seconds, skipping characters that are neither
            // numeric nor '/'. Digits before each '/' become trackpoints and tmp restarts, so for
            // "13/37" trackpoints is 13 and tmp ends as "37".
            if (!super.msg.contains ("/"))
            { Language.senderBug (super.S, "The format must be a/b. " + ChatColor.GRAY + "E.g. 13/37");
            step--;
            requestMsg ();
            return false; }
            String tmp = "";
            byte trackpoints = 1;
            for (int i = 0; i < super.msg.length(); i++)
                if (DYNTRACK.isNum (super.msg.charAt (i)))
                    tmp += super.msg.charAt (i);
                else if (super.msg.charAt (i) == '/')
                { if (tmp.isEmpty ())
                { Language.senderBug (super.S, "The format must be 1/2.");
                step--;
                requestMsg ();
                return false; }
                // isNum also lets '.', '+' and '-' through, so they are removed before
                // parsing.
                tmp = tmp.replace (".", ""); tmp = tmp.replace ("+", ""); tmp = tmp.replace ("-", "");
                // Counts above 127 do not fit in a byte, so they fall to 0 and are rejected below
                // along with 0.
                try { trackpoints = Byte.parseByte (tmp); }
                catch (NumberFormatException ex) { trackpoints = 0; }
                tmp = ""; }
            if (trackpoints < 1)
            { Language.senderBug (super.S, "The Trackpoints must be a number from 1 to 127.");
            step--;
            requestMsg ();
            return false; }
            // Nothing numeric after the slash, as in "13/", is rejected.
            if (tmp.isEmpty ())
            { Language.senderBug (super.S, "The format must be 1/2.");
            step--;
            requestMsg ();
            return false; }
            tmp = tmp.replace (".", ""); tmp = tmp.replace ("+", ""); tmp = tmp.replace ("-", "");
            Language.senderInfo (super.S, "Will record " + ChatColor.LIGHT_PURPLE + trackpoints + ChatColor.RESET + " Trackpoints per " + ChatColor.LIGHT_PURPLE + tmp + ChatColor.RESET + " second(s).");
            // The value passed to the Recorder is seconds times 1000 divided by trackpoints, using
            // integer division: for 13/37, 37000 / 13 = 2846.
            finish (new Recorder ((Player) super.S, (Path) e, DYNTRACK, (Integer.parseInt (tmp) * 1000) / trackpoints));
            return false;
        }
        return false;
    }

    @Override
    protected boolean requestMsg ()
    {
        if (!super.requestMsg())
            return false;
        // The questions match chat's steps, and step 9 is asked only in automatic mode, after step
        // 8.
        switch (step)
        {
        case 0:
            Language.senderInfo (super.S, "Enter the Name for the Path.");
            return false;

        case 1:
            Language.senderInfo (super.S, "Enter the Style for the Path.");
            return false;

        case 2:
            Language.senderInfo (super.S, "Enter the Layer for the Path.");
            return false;

        case 3:
            Language.senderInfo (super.S, "Where the Path comes From:");
            return false;

        case 4:
            Language.senderInfo (super.S, "Where the Path goes To:");
            return false;

        case 5:
            Language.senderInfo (super.S, "Should the Name of the Path be visible? " + ChatColor.GRAY + "[yes | no]");
            return false;

        case 6:
            Language.senderInfo (super.S, "Should From be visible? " + ChatColor.GRAY + "[yes | no]");
            return false;

        case 7:
            Language.senderInfo (super.S, "Should To be visible? " + ChatColor.GRAY + "[yes | no]");
            return false;

        case 8:
            Language.senderInfo (super.S, "Do you want an Endpoint-Connection? " + ChatColor.GRAY + "[yes | no]");
            return false;

        case 9:
            Language.senderInfo (super.S, "Choose the tracking Speed.");
            Language.senderInfo (super.S, ChatColor.GRAY + "13/37 = 13 Trackpoints per 37 seconds.");
            return false;
        }
        return false;
    }

    private void finish (Recorder rec)
    {
        // Ends the setup through Setup's finish before the Recorder is handed to DYNTRACK.addRec.
        super.finish();
        DYNTRACK.addRec (rec);
    }
}
