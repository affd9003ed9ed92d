/*
 * Runs a chat dialogue that builds a new Layer one answer at a time, taking answers from a
 * player's chat or from the console's commands. Each event handler stores the text in msg and
 * calls chat. chat checks the text against the current step, writes it into the Layer held in e
 * and calls requestMsg to ask the next question. A rejected answer lowers step by one and repeats
 * the prompt. Step 5 ends the dialogue with finish.
 */
package org.torrorex.odinoxin.dyntrack;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.server.ServerCommandEvent;

class LayerSetup extends Setup implements Listener
{

    /**
     * These are the step numbers passed to Setup as skippable; only step 1, the display name, is
     * listed.
     */
    private static final byte[] SKIPABLE = { 1 };

    LayerSetup (DynTrack DYNTRACK, CommandSender S)
    {
        // The byte 5 matches the last step index that chat handles, and the Layer starts with an
        // empty name that step 0 replaces; requestMsg then sends the first prompt.
        super (DYNTRACK, S, (byte) 5, new Layer (""), SKIPABLE, "=1= =2= =3= =4= =5= =6=");
        requestMsg ();
    }

    @Override
    public boolean equals (Object obj)
    {
        // Setups are equal when they belong to the same command sender, so equality identifies a
        // setup by its sender.
        if (obj instanceof LayerSetup && ((LayerSetup) obj).getCommandSender().equals (super.S))
            return true;
        return false;
    }

    @EventHandler
    void consoleChat (ServerCommandEvent ev)
    {
        // Takes the console command text as the answer when the command came from this setup's
        // sender; the event is not cancelled.
        if (ev.getSender().equals (S))
        { super.msg = ev.getCommand();
        chat (); }
    }

    @EventHandler
    void playerChat (AsyncPlayerChatEvent ev)
    {
        // Takes answers only from the sender's own chat, and cancelling the event keeps the answer
        // out of public chat; Bukkit may fire this event off the main server thread.
        if (S instanceof Player && ev.getPlayer().equals (super.S))
        { super.msg = ev.getMessage();
        ev.setCancelled (true);
        chat (); }
    }

    @Override
    protected boolean chat ()
    {
        // When Setup's check rejects the message, the current prompt is repeated and nothing is
        // stored.
        if (!super.chat())
        { requestMsg();
        return false; }
        switch (step)
        {

        case 0:
            // Names must be unique among the plugin's layers; a taken name lowers step, so the
            // name question is asked again.
            if (DYNTRACK.getLayer (msg) != null)
            { Language.senderBug (S, "This name is already used. Please try a different one.");
            step--; }
            else   { super.e.setName (msg);
            Language.senderInfo (S, "Name: " + super.e.getName()); }
            requestMsg ();
            return false;

        case 1:
            ((Layer) super.e).setDisplayName (msg);
            Language.senderInfo (S, "Display-Name: " + ((Layer) super.e).getDisplayName());
            requestMsg ();
            return false;

        case 2:
            // For the getMsgPole result, 0 makes the layer visible, a positive value hides it and
            // a negative value counts as an invalid yes/no answer.
            byte res = DYNTRACK.getMsgPole (msg);
            if ( res == 0)
            { ((Layer) super.e).setHide (false);
            Language.senderInfo (S, "The layer is visible usually, now.");}
            else if (res > 0)
            { ((Layer) super.e).setHide (true);
            Language.senderInfo (S, "The layer is hidden usually, now."); }
            else   { Language.senderBug (S, "Your answer should be yes or no! " + ChatColor.GRAY + "It was: " + msg);
            step--; }
            requestMsg ();
            return false;

        case 3:
            // Keeps the characters isNum accepts other than '.', so "zoom 4" becomes "4"; text
            // with no such characters leaves tmp empty, and the step is asked again after the
            // break.
            String tmp = "";
            for (int i = 0; i < msg.length(); i++)
                if (DYNTRACK.isNum (msg.charAt (i)) && msg.charAt (i) != '.')
                    tmp += msg.charAt (i);
            if (tmp.isEmpty())
            { step--;
            Language.senderBug (S, "You did not typed in a number. Try again.");
            requestMsg ();
            break; }
            // Only 0 to 6 is accepted; values beyond short range such as "99999", or leftovers
            // that do not parse, end in NumberFormatException and a retry.
            try { short minzoom = Short.parseShort (tmp);
            if (minzoom > 6 || minzoom < 0)
            { step--;
            Language.senderBug (S, "The number you typed in, was too large or too small. Try again. " + ChatColor.GRAY + "[0-6]");
            requestMsg ();
            break; }
            ((Layer) super.e).setMinzoom (minzoom);
            Language.senderInfo (S, "The Minzoom of the layer is now: " + ChatColor.LIGHT_PURPLE + ((Layer) super.e).getMinzoom()); }
            catch (NumberFormatException e)
            { step--;
            Language.senderBug (S, "The number you typed in, was too large. Try again. " + ChatColor.GRAY + "[0-6]"); }
            requestMsg ();
            return false;

        case 4:
            // Uses the same filtering as step 3, and any non-negative value that fits in a short
            // is accepted as the priority.
            String tmp2 = "";
            for (int i = 0; i < msg.length(); i++)
                if (DYNTRACK.isNum (msg.charAt (i)) && msg.charAt (i) != '.')
                    tmp2 += msg.charAt (i);
            if (tmp2.isEmpty())
            { step--;
            Language.senderBug (S, "You did not typed in a number. Try again.");
            requestMsg ();
            break; }
            try { short priority = Short.parseShort (tmp2);
            if (priority < 0)
            { step--;
            Language.senderBug (S, "The number you typed in, was too small. Try again.");
            requestMsg ();
            break; }
            ((Layer) super.e).setPriorty (priority);
            Language.senderInfo (S, "The Priority of the Layer is now: " + ChatColor.LIGHT_PURPLE + ((Layer) super.e).getPriority()); }
            catch (NumberFormatException e)
            { step--;
            Language.senderBug (S, "The number you typed in, was too large. Try again."); }
            requestMsg ();
            return false;

        case 5:
            // Here 0 turns the headline flag on and a positive value turns it off; only a valid
            // answer reaches finish, which closes the dialogue.
            res = DYNTRACK.getMsgPole (msg);
            if (res == 0)
            { ((Layer) super.e).setAsHead (true);
            Language.senderInfo (S, "The Display-Name will be used, as the headline, now."); }
            else if (res > 0)
            { ((Layer) super.e).setAsHead (false);
            Language.senderInfo (S, "The Display-Name will not be used, as the headline, now.");}
            else
            { Language.senderBug (S, "Your answer should be yes or no! " + ChatColor.GRAY + "It was: " + msg);
            step--;
            requestMsg ();
            break; }
            finish ();
            return false;
        }
        return false;
    }

    @Override
    protected boolean requestMsg ()
    {
        // Prompts only when Setup's requestMsg allows it, and then asks the question for the
        // current step.
        if (!super.requestMsg())
            return false;
        switch (super.step)
        {
        case 0:
            Language.senderInfo (S, "Enter the Name for the Layer:");
            return false;

        case 1:
            Language.senderInfo (S, "Enter the Display-Name for the Layer:");
            return false;

        case 2:
            Language.senderInfo (S, "Should the Layer be visible usually? " + ChatColor.GRAY + "[yes | no]");
            return false;

        case 3:
            Language.senderInfo (S, "Enter the Minzoom for the Layer:");
            return false;

        case 4:
            Language.senderInfo (S, "Enter the Priority of the Layer:");
            return false;

        case 5:
            Language.senderInfo (S, "Should the Display-Name, of the Layer, used as the Headline of the InfoBox? " + ChatColor.GRAY + "[yes | no]");
            return false;
        }
        return false;
    }

}
