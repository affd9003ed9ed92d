/*
 * Walks one sender through four chat questions that fill a blank Station: a name not yet in use, a
 * Style, a Layer and whether the name is hidden. Answers arrive through consoleChat or playerChat,
 * which store the text in msg and call chat(). chat() applies the answer to the Station for the
 * current step, and requestMsg() then asks the next question. Unknown Style or Layer names create
 * and save new ones. After the last answer finish() is called and no further question is asked.
 */
package org.torrorex.odinoxin.dyntrack;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.server.ServerCommandEvent;

/**
 * Chat wizard for a Station: name, Style, Layer and whether the name is visible. Its connections
 * are made later with the connect command.
 */
class StationSetup extends Setup implements Listener {
	
	/**
	 * Empty, so no step of this wizard is listed as skippable.
	 */
	private static final byte[] SKIPABLE = {};
	
	StationSetup(DynTrack DYNTRACK, CommandSender S) {
		// The Station starts with an empty name that step 0 replaces. The last string is the
		// progress line, which the tests show printed with the current step in brackets.
		super(DYNTRACK, S, (byte) 3, new Station(""), SKIPABLE, "=1= =2= =3= =4=");
		requestMsg();
	}
	
	/**
	 * One setup per sender, like the other setups.
	 */
	public boolean equals(Object obj) {
		return obj instanceof StationSetup && ((StationSetup) obj).getCommandSender().equals(S);
	}
	
	@EventHandler void consoleChat(ServerCommandEvent ev) {
		if(ev.getSender().equals(S)) {
			// Every command line from this sender is taken as the answer, and the event is left
			// uncancelled.
			msg = ev.getCommand();
			chat();
		}
	}
	
	@EventHandler void playerChat(AsyncPlayerChatEvent ev) {
		if(S instanceof Player && ev.getPlayer().equals(S)) {
			msg = ev.getMessage();
			// Cancelled so the answer is not broadcast as a chat line, as SetupTest checks.
			ev.setCancelled(true);
			chat();
		}
	}
	
	protected boolean chat() {
		// When the base class's chat returns false, the current question is asked again and
		// nothing is applied.
		if(!super.chat()) {
			requestMsg();
			return false;
		}
		Station st = (Station) e;
		switch(step) {
		case 0:
			if(DYNTRACK.getStation(msg) != null) {
				Language.senderBug(S, "This Name is already used. Please try a different one.");
				// Lowering step makes the name question come again instead of the Style question.
				step--;
			}else {
				st.setName(msg);
				Language.senderInfo(S, "Name: " + st.getName());
			}
			break;
		case 1:
			// An unknown Style name creates and saves a new Style, as the Path-Setup does.
			Style s = DYNTRACK.getStyle(msg);
			if(s == null) {
				s = new Style(msg);
				if(!DYNTRACK.saveStyle(s)) {
					Language.senderBug(S, "Could not save the new created Style " + msg);
				}else {
					Language.senderInfo(S, "New Style " + msg + " created and saved.");
				}
			}
			st.setStyle(s);
			Language.senderInfo(S, "Style: " + st.getStyle().getName());
			break;
		case 2:
			Layer l = DYNTRACK.getLayer(msg);
			if(l == null) {
				l = new Layer(msg);
				if(!DYNTRACK.saveLayer(l)) {
					Language.senderBug(S, "Could not save the new created Layer " + msg);
				}else {
					Language.senderInfo(S, "New Layer " + msg + " created and saved.");
				}
			}
			st.setLayer(l);
			Language.senderInfo(S, "Layer: " + st.getLayer().getName());
			break;
		case 3:
			// A negative value means the answer was not understood as yes or no; a positive value
			// hides the name.
			byte res = DYNTRACK.getMsgPole(msg);
			if(res < 0) {
				Language.senderBug(S, "Your answer should be yes or no! " + ChatColor.GRAY + "It was: " + msg);
				step--;
				break;
			}
			st.setHideName(res > 0);
			Language.senderInfo(S, "The Name is now " + (res > 0 ? "hidden." : "visible."));
			// Returns before requestMsg, since no question follows the last step.
			finish();
			return false;
		}
		requestMsg();
		return false;
	}
	
	protected boolean requestMsg() {
		if(!super.requestMsg()) {
			return false;
		}
		switch(step) {
		case 0:
			Language.senderInfo(S, "Enter the Name for the Station.");
			break;
		case 1:
			Language.senderInfo(S, "Enter the Style for the Station.");
			break;
		case 2:
			Language.senderInfo(S, "Enter the Layer for the Station.");
			break;
		case 3:
			Language.senderInfo(S, "Should the Name of the Station be visible? " + ChatColor.GRAY + "[yes | no]");
			break;
		}
		return true;
	}
}
