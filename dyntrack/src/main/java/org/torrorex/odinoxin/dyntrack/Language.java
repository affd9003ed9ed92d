/*
 * Sends plugin messages with a shared [DynTrack] tag. Console messages go through the DynTrack
 * Logger at info, warning or severe level. Player and sender messages color the tag green, yellow
 * or red by kind, then reset the color so the text itself keeps the default color.
 */
package org.torrorex.odinoxin.dyntrack;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

class Language {
	private static Logger log = Logger.getLogger("DynTrack");
	
	// Console
	static void consoleInfo(String msg) { log.info("[DynTrack] " + msg); }
	static void consoleWarn(String msg) { log.warning("[DynTrack] " + msg); }
	static void consoleBug(String msg) { log.severe("[DynTrack] " + msg); }
	
	// Players
	static void pInfo(Player p) { p.sendMessage(ChatColor.GREEN + "[DynTrack]"); }
	static void pInfo(Player p, String msg) { p.sendMessage(ChatColor.GREEN + "[DynTrack] " + ChatColor.RESET + msg); }
	static void pWarn(Player p, String msg) { p.sendMessage(ChatColor.YELLOW + "[DynTrack] " + ChatColor.RESET + msg); }
	static void pBug(Player p, String msg) { p.sendMessage(ChatColor.RED + "[DynTrack] " + ChatColor.RESET + msg); }
	
	// Senders
	static void senderInfo(CommandSender s) { s.sendMessage(ChatColor.GREEN + "[DynTrack]"); }
	static void senderInfo(CommandSender s, String msg) { s.sendMessage(ChatColor.GREEN + "[DynTrack] " + ChatColor.RESET + msg); }
	static void senderWarn(CommandSender s, String msg) { s.sendMessage(ChatColor.YELLOW + "[DynTrack] " + ChatColor.RESET + msg); }
	static void senderBug(CommandSender s, String msg) { s.sendMessage(ChatColor.RED + "[DynTrack] " + ChatColor.RESET + msg); }
	
	// Permissions
	static void permMsg(Player p, String perm) { p.sendMessage(ChatColor.DARK_RED + "[DynTrack]" + ChatColor.RESET + " You do not have the needed permission. "
													+ ChatColor.GRAY + "(Permission: dyntrack."+perm+")"); }
}
