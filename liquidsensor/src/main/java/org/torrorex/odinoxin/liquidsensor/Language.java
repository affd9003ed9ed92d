/*
 * Static helpers for messages from the plugin. Console messages go to a shared Logger at info,
 * warning or severe level with a "[LiquidSensor]" prefix. Player messages carry the same prefix in
 * a color that marks their kind: dark green for info, yellow for warnings and dark red for
 * permission refusals.
 */
package org.torrorex.odinoxin.liquidsensor;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Language {
    
    
    
    /**
     * One Logger named LiquidSensor, shared by every console helper.
     */
    private static Logger log = Logger.getLogger("LiquidSensor");
    
    
    
    public static void consoleInfo(String msg) {
        log.info("[LiquidSensor] " + msg);
    }
    
    public static void consoleWarn(String msg) {
        log.warning("[LiquidSensor] " + msg);
    }
    
    public static void consoleBug(String msg) {
        log.severe("[LiquidSensor] " + msg);
    }
    
    
    
    public static void playerInfo(Player p, String msg) {
        // Only the prefix is colored; RESET gives the message text the default color.
        p.sendMessage(ChatColor.DARK_GREEN + "[LiquidSensor] " + ChatColor.RESET + msg);
    }
    
    public static void playerWarn(Player p, String msg) {
        p.sendMessage(ChatColor.YELLOW + "[LiquidSensor] " + ChatColor.RESET + msg);
    }
    
    
    
    /**
     * Shows the full node name, e.g. "liquidsensor.create", so the player can request it.
     */
    static void permMsg(Player p, String perm) {
        // The refusal is sent as two lines, the second naming the node in gray.
        p.sendMessage(ChatColor.DARK_RED + "[LiquidSensor]" + ChatColor.RESET + " You do not have the needed permission.");
        p.sendMessage(ChatColor.DARK_RED + "[LiquidSensor]" + ChatColor.GRAY + " (Permission: liquidsensor." + perm + ")");
    }



}
