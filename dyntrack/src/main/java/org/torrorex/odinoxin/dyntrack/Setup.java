package org.torrorex.odinoxin.dyntrack;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * The base of the chat wizards. Each question is asked by requestMsg(), which moves on to the next
 * step first, so a subclass that sets step back by one gets the same question again. Each answer
 * arrives in msg, and chat() tells whether the subclass must apply it.
 */
abstract class Setup {
	protected final DynTrack DYNTRACK;
	protected final CommandSender S;
	/**
	 * The element being built; the steps fill it in.
	 */
	protected final DynElement e;
	/**
	 * Set by the subclass's chat listener before each chat() call.
	 */
	protected String msg;
	/**
	 * -1 until the first question is asked.
	 */
	protected byte step = -1;
	
	private final byte LAST_STEP;
	private final byte[] SKIPABLE;
	/**
	 * One marker a step, e.g. "=1= =2= =3=", shown with each question.
	 */
	private final String PROGRESS;
	
	Setup(DynTrack DYNTRACK, CommandSender S, byte lastStep, DynElement e, byte[] skipable, String progress) {
		this.DYNTRACK = DYNTRACK;
		this.S = S;
		this.LAST_STEP = lastStep;
		this.e = e;
		this.SKIPABLE = skipable;
		this.PROGRESS = progress;
	}
	
	CommandSender getCommandSender() {
		return S;
	}
	
	private boolean isSkipable() {
		for(int i = 0; i < SKIPABLE.length; i++) {
			if(SKIPABLE[i] == step) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns false when the answer must not be applied: "skip" on a skippable step. The
	 * subclass then asks the next question.
	 */
	protected boolean chat() {
		// The match ignores case. On a step that is not skippable, "skip" is an ordinary answer,
		// for example a name.
		return !(msg.equalsIgnoreCase("skip") && isSkipable());
	}
	
	/**
	 * Moves to the next step and shows the progress with its marker picked out. Returns false once
	 * past the last step.
	 */
	protected boolean requestMsg() {
		// step is raised before the bound check, so once past LAST_STEP it stays there and later
		// calls ask nothing.
		step++;
		if(step > LAST_STEP) {
			return false;
		}
		
		// Step 2 picks out "=3=", shown as "[=3=]". The marker includes both '=' signs, so "=1="
		// never matches inside "=10=".
		String marker = "=" + (step+1) + "=";
		Language.senderInfo(S, ChatColor.GRAY + PROGRESS.replace(marker, ChatColor.LIGHT_PURPLE + "[" + marker + "]" + ChatColor.GRAY)
				+ (isSkipable() ? ChatColor.RESET + " Type skip to skip this step." : ""));
		return true;
	}
	
	/**
	 * Ends the setup and stores a Style, Layer or Station. A Path is stored by its Recorder when
	 * the recording stops.
	 */
	void finish() {
		// Removed first, so the setup ends even when saving fails.
		DYNTRACK.removeSetup(this);
		
		// Starts true, so elements of other types, such as a Path, report success.
		boolean saved = true;
		if(e instanceof Style) {
			saved = DYNTRACK.saveStyle((Style) e);
		}else if(e instanceof Layer) {
			saved = DYNTRACK.saveLayer((Layer) e);
		}else if(e instanceof Station) {
			saved = DYNTRACK.saveStation((Station) e);
		}
		
		if(saved) {
			Language.senderInfo(S, "The Setup is finished: " + ChatColor.LIGHT_PURPLE + e.getName());
		}else {
			Language.senderBug(S, "The Setup is finished, but " + e.getName() + " could not be saved.");
		}
	}
}
