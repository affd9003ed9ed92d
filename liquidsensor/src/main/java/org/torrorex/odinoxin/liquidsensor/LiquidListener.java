/*
 * Turns stone and wooden pressure plates into liquid sensors. The table maps the type id of the
 * block under a plate to the lower-cased liquid names that press it. When water or lava flows onto
 * such a plate and is listed for its base block, the flow is cancelled and the plate is set to
 * data 1. Placing or breaking such a plate, or breaking its base block, needs the create or break
 * node, and the player is shown the liquids it senses.
 */
package org.torrorex.odinoxin.liquidsensor;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Keys are block type ids of the block directly under a pressure plate; values are the lower-cased
 * liquid names that press that plate.
 */
public class LiquidListener implements Listener {
    
    
    
    private final Hashtable<Integer, HashSet<String>> table;
    
    
    
    /**
     * A null table is refused. The reference is kept, so every lookup uses the caller's table.
     */
    public LiquidListener(Hashtable<Integer, HashSet<String>> table) throws IllegalArgumentException {
        if(table == null) throw new IllegalArgumentException("Table cannot be null.");
        this.table = table;
    }
    
    
    
    @EventHandler
    public void liquidFlow(BlockFromToEvent ev) {
        // The block the liquid would flow into.
        Block plate = ev.getToBlock();
        // Returns unless that block is a plate standing on a listed base block.
        if(!isPlate(plate) || !this.table.containsKey(baseID(plate))) return;
        
        String liquid;
        // Flowing and stationary types map to the same name, which must match the lower-cased
        // names in the table. For example, "Water: 22" in the config senses water on block 22.
        Material m = ev.getBlock().getType();
        if(m == Material.WATER || m == Material.STATIONARY_WATER) liquid = "water";
        else if(m == Material.LAVA || m == Material.STATIONARY_LAVA) liquid = "lava";
        else return;
        
        // A listed liquid does not wash the plate away; it presses it instead.
        if(this.table.get(baseID(plate)).contains(liquid)) {
            // Cancelling keeps the liquid from flowing onto the plate.
            ev.setCancelled(true);
            plate.setData((byte) 1);
        }
    }
    
    @EventHandler
    public void blockPlace(BlockPlaceEvent ev) {
        // A plate placed on an unlisted block is placed as normal, with no message.
        if(isPlate(ev.getBlock()) && this.table.containsKey(baseID(ev.getBlock()))) {
            // Placing a plate on a configured block needs liquidsensor.create. Without it the
            // placement is cancelled.
            if(PermHandler.hasPerms(ev.getPlayer(), "create")) {
                Language.playerInfo(ev.getPlayer(), "Created a LiquidSensor for:");
                listLiquids(ev.getPlayer(), baseID(ev.getBlock()));
            } else {
                Language.permMsg(ev.getPlayer(), "create");
                ev.setCancelled(true);
            }
        }
    }
    
    @EventHandler
    public void blockBreak(BlockBreakEvent ev) {
        int baseID;
        // A broken plate is looked up by the block under it.
        if(isPlate(ev.getBlock())) {
            baseID = baseID(ev.getBlock());
        } else {
            // Breaking the base block beneath a plate counts as destroying the plate.
            Block plate = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY()+1, ev.getBlock().getZ());
            // A broken block with no plate above it is not a sensor base.
            if(!isPlate(plate)) return;
            baseID = ev.getBlock().getTypeId();
        }
        // Breaks that involve no listed base block go ahead without a check.
        if(!this.table.containsKey(baseID)) return;
        
        if(PermHandler.hasPerms(ev.getPlayer(), "break")) {
            Language.playerWarn(ev.getPlayer(), "Destroyed a LiquidSensor for:");
            listLiquids(ev.getPlayer(), baseID);
        } else {
            Language.permMsg(ev.getPlayer(), "break");
            ev.setCancelled(true);
        }
    }
    
    
    
    private static boolean isPlate(Block b) {
        // Only these two plate types count as sensors.
        return b.getType() == Material.STONE_PLATE || b.getType() == Material.WOOD_PLATE;
    }
    
    private static int baseID(Block plate) {
        // The type id of the block directly under the plate.
        return plate.getWorld().getBlockAt(plate.getX(), plate.getY()-1, plate.getZ()).getTypeId();
    }
    
    private void listLiquids(Player p, int baseID) {
        // Each caller checks containsKey first, so get returns a set here.
        Iterator<String> it = this.table.get(baseID).iterator();
        while(it.hasNext())
            Language.playerInfo(p, ChatColor.GRAY + " - " + ChatColor.RESET + it.next());
    }
    
    
    
}
