/*
 * Static helpers that prefix every message with "[CustomPlate]". Console messages go to one named
 * Logger at info, warning or severe level. Player messages are coloured green, yellow or red, with
 * the colour reset before the text.
 */
package org.torrorex.odinoxin.customplate;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Language {
    
    
    
    private static Logger log = Logger.getLogger("CustomPlate");
    
    
    
    public static void consoleInfo(String msg) {
        log.info("[CustomPlate] " + msg);
    }
    
    public static void consoleWarn(String msg) {
        log.warning("[CustomPlate] " + msg);
    }
    
    public static void consoleBug(String msg) {
        log.severe("[CustomPlate] " + msg);
    }
    
    
    
    public static void playerInfo(Player p, String msg) {
        p.sendMessage(ChatColor.DARK_GREEN + "[CustomPlate] " + ChatColor.RESET + msg);
    }
    
    public static void playerWarn(Player p, String msg) {
        p.sendMessage(ChatColor.YELLOW + "[CustomPlate] " + ChatColor.RESET + msg);
    }
    
    public static void playerBug(Player p, String msg) {
        p.sendMessage(ChatColor.DARK_RED + "[CustomPlate] " + ChatColor.RESET + msg);
    }
    
    
    
    /**
     * Sends two lines: the denial, then the full node built the same way PermHandler checks it, so
     * "create" shows customplate.create.
     */
    static void permMsg(Player p, String perm) {
        p.sendMessage(ChatColor.DARK_RED + "[CustomPlate]" + ChatColor.RESET + " You do not have the needed permission.");
        p.sendMessage(ChatColor.DARK_RED + "[CustomPlate]" + ChatColor.GRAY + " (Permission: customplate." + perm + ")");
    }



}
