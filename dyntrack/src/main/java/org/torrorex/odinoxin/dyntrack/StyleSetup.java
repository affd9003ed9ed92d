/*
 * Walks one command sender through building a Style over six chat prompts: name, line color, line
 * opacity, line width, fill color and fill opacity. The listeners copy that sender's next console
 * command or chat line into the parent's msg and call chat(), which checks the answer for the
 * current step, writes it into the Style held as e, and calls requestMsg() to prompt again. Wrong
 * input lowers step so the same question repeats; a valid fill opacity ends with finish().
 */
package org.torrorex.odinoxin.dyntrack;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.server.ServerCommandEvent;

class StyleSetup extends Setup implements Listener {
	
	private static final byte[] SKIPABLE = {};
	
	/**
	 * Starts from a Style with an empty name and sends the first prompt at once, so the sender
	 * sees the name request as soon as the setup is built.
	 */
	StyleSetup(DynTrack DYNTRACK, CommandSender sender) { super(DYNTRACK, sender, (byte) 5, new Style(""), SKIPABLE, "=1= =2= =3= =4= =5= =6="); requestMsg(); }
	
	/**
	 * Setups are equal when they belong to the same command sender, whatever step each has
	 * reached.
	 */
	public boolean equals(Object obj) { 
		if(obj instanceof StyleSetup) if(((StyleSetup) obj).getCommandSender().equals(super.S)) return true ; 
		return false;
	}

	/**
	 * Console answers arrive as server commands; the command text is taken as the answer and the
	 * event is not cancelled.
	 */
	@EventHandler void consoleChat(ServerCommandEvent ev) {
		if(ev.getSender().equals(S)) {
			super.msg = ev.getCommand();
			chat();
		}
	}
	
	/**
	 * Reacts only when this setup's sender is a player and the chat comes from that player;
	 * cancelling the event keeps the answer out of public chat.
	 */
	@EventHandler void playerChat(AsyncPlayerChatEvent ev) {
		if(S instanceof Player) if(ev.getPlayer().equals(S)) {
			super.msg = ev.getMessage();
			ev.setCancelled(true);
			chat();
		}
	}
	
	@SuppressWarnings("deprecation")
	protected boolean chat() {
		// Stepping back with step-- on bad input makes the same prompt repeat, because the parent
		// advances step again in requestMsg().
		if(!super.chat()) { requestMsg(); return false; }
		String tmp = "";
		// Step 0 refuses any name for which DYNTRACK already returns a style.
		switch(super.step) { case 0:
			if(DYNTRACK.getStyle(super.msg)!=null) { Language.senderBug(super.S, "This Name is already used. Please try a different one."); super.step--; } else { 
				super.e.setName(super.msg);
				Language.senderInfo(super.S, "Name: "+super.e.getName());
			} requestMsg();
		// Case 1 strips every "0x" and reads the rest as hex, so "0xFF0000" becomes 16711680, and
		// the confirmation prints that decimal value.
		return false; case 1:
			try { ((Style) super.e).setLineColor(Integer.parseInt(super.msg.replace("0x", ""), 16));
			Language.senderInfo(super.S, "The Line-Color of the Style is now: " + ChatColor.LIGHT_PURPLE + ((Style) super.e).getLineColor());
			} catch(NumberFormatException e) { super.step--; Language.senderBug(super.S, ChatColor.DARK_GRAY + "\""+ ChatColor.RESET + super.msg + ChatColor.DARK_GRAY + "\"" + ChatColor.RESET + " is not a valid color."); }
			requestMsg();
		return false; case 2: tmp = "0";
			// tmp starts as "0" and a '.' is appended only while tmp has none, so if isNum passes
			// digits and '.', ".5" becomes "0.5" and "0.75" becomes "00.75", read as 0.5 and 0.75;
			// an answer with no kept characters reads as 0.
			for(int i = 0; i<super.msg.length(); i++) if(DYNTRACK.isNum(super.msg.charAt(i))) if(!tmp.contains(".") || super.msg.charAt(i)!='.') tmp += super.msg.charAt(i);
			if(!tmp.isEmpty()) try {
					double d = Double.parseDouble(tmp);
					// This early return skips the shared requestMsg below, so the rejection calls
					// requestMsg itself.
					if(d > 1.0) { Language.senderBug(super.S, "The number you typed in, was to large."); super.step--; requestMsg(); return false; }
					((Style) super.e).setLineOpacity(d);
					Language.senderInfo(super.S, "The Line-Opacity of the Style is now: " + ChatColor.LIGHT_PURPLE + ((Style) super.e).getLineOpacity()); 
				} catch(NumberFormatException e) { super.step--; Language.senderBug(super.S, "The number you typed in, was to large. Try again."); } 
			else { super.step--; Language.senderBug(super.S, "You did not typed in a number. Try again."); } 
			requestMsg();
		// Case 3 keeps accepted characters only up to the first '.', so "2.5" gives width 2; a
		// value too big for an int throws and the prompt repeats.
		return false; case 3: 
			for(int i = 0; i<super.msg.length() && super.msg.charAt(i)!='.'; i++) if(DYNTRACK.isNum(super.msg.charAt(i))) tmp += super.msg.charAt(i);
			if(tmp.isEmpty()) { super.step--; Language.senderBug(super.S, "You did not typed in a number. Try again."); } 
			else try { ((Style) super.e).setLineWidth(Integer.parseInt(tmp));
					Language.senderInfo(super.S, "The Line-Width of the Style is now: " + ChatColor.LIGHT_PURPLE + ((Style) super.e).getLineWidth()); 
				} catch(NumberFormatException e) { super.step--; Language.senderBug(super.S, "The number you typed in, was to large. Try again.");	} 
			requestMsg();
		// Case 4 reads the fill color the same way case 1 reads the line color.
		return false; case 4: 
			try { ((Style) super.e).setFillColor(Integer.parseInt(super.msg.replace("0x", ""), 16));
			Language.senderInfo(super.S, "The Fill-Color of the Style is now: " + ChatColor.LIGHT_PURPLE + ((Style) super.e).getFillColor());
			} catch(NumberFormatException e) { super.step--; Language.senderBug(super.S, ChatColor.DARK_GRAY + "\""+ ChatColor.RESET + super.msg + ChatColor.DARK_GRAY + "\"" + ChatColor.RESET + " is not a valid color."); }
			requestMsg();
		// Same parsing and upper bound as line opacity; the last step calls finish on success
		// instead of asking again.
		return false; case 5: tmp = "0";
			for(int i = 0; i<super.msg.length(); i++) if(DYNTRACK.isNum(super.msg.charAt(i))) if(!tmp.contains(".") || super.msg.charAt(i)!='.') tmp += super.msg.charAt(i);
			if(tmp.isEmpty()) { super.step--; Language.senderBug(super.S, "You did not typed in a number. Try again.");	} 
			else try { double d = Double.parseDouble(tmp);
				if(d > 1.0) { Language.senderBug(super.S, "The number you typed in, was to large."); super.step--; requestMsg(); return false; }
				((Style) super.e).setFillOpacity(d);
				Language.senderInfo(super.S, "The Fill-Opacity of the Style is now: " + ChatColor.LIGHT_PURPLE + ((Style) super.e).getFillOpacity()); finish(); } 
				catch(NumberFormatException e) { super.step--; Language.senderBug(super.S, "The number you typed in, was to large. Try again."); requestMsg(); }
		return false; default: return false; }
	}

	/**
	 * Shows the prompt for the current step only when the parent's requestMsg returns true; the
	 * two color steps also print five sample hex values, each drawn in its own color.
	 */
	protected boolean requestMsg() {
		if(!super.requestMsg()) return false;
		switch(super.step) { case 0:
			Language.senderInfo(super.S, "Enter the Name for the Style.");
		return false; case 1:
			Language.senderInfo(super.S, "Enter the Line-Color for the Style."); Language.senderInfo(super.S, ChatColor.RED + "0xFF0000" + ChatColor.DARK_GRAY + " | " + ChatColor.GREEN + "0x00FF00" + ChatColor.DARK_GRAY + " | " + ChatColor.BLUE + "0x0000FF" + ChatColor.DARK_GRAY + " | " + ChatColor.BLACK + "0x000000" + ChatColor.DARK_GRAY + " | " + ChatColor.WHITE + "0xFFFFFF");
		return false; case 2:
			Language.senderInfo(super.S, "Enter the Line-Opacity for the Style.");
		return false; case 3:
			Language.senderInfo(super.S, "Enter the Line-Width for the Style.");
		return false; case 4:
			Language.senderInfo(super.S, "Enter the Fill-Color for the Style."); Language.senderInfo(super.S, ChatColor.RED + "0xFF0000" + ChatColor.DARK_GRAY + " | " + ChatColor.GREEN + "0x00FF00" + ChatColor.DARK_GRAY + " | " + ChatColor.BLUE + "0x0000FF" + ChatColor.DARK_GRAY + " | " + ChatColor.BLACK + "0x000000" + ChatColor.DARK_GRAY + " | " + ChatColor.WHITE + "0xFFFFFF");
		return false; case 5:
			Language.senderInfo(super.S, "Enter the Fill-Opacity for the Style.");
		return false; default: return false; }
	}
}
