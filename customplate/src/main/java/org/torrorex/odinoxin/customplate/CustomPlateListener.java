/*
 * Restricts pressure plates by the block directly beneath them. The table maps that block's type
 * ID to lowercase names: entity types, "player", or player names. When such a plate changes
 * redstone state, entities in its chunk and the eight surrounding chunks are checked, and any
 * nearby entity not in the set forces the output to zero. Placing or breaking such a plate, or the
 * listed block under it, needs a permission from PermHandler, and the allowed names are then
 * listed to the player.
 */
package org.torrorex.odinoxin.customplate;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;

public class CustomPlateListener implements Listener {
    
    
    
    /**
     * Keys are type IDs of the block under a plate; values are the lowercase names allowed to
     * trigger it. The constructor guarantees it is never null.
     */
    private final Hashtable<Integer, HashSet<String>> table;
    
    
    
    public CustomPlateListener(Hashtable<Integer, HashSet<String>> table) throws IllegalArgumentException {
        if(table == null) throw new IllegalArgumentException("Table cannot be null.");
        this.table = table;
    }
    
    
    
    @EventHandler
    public void redstoneStateChange(BlockRedstoneEvent ev) {
        // Only stone and wooden pressure plates are handled; any other redstone change passes
        // through unchanged.
        if(ev.getBlock().getType() != Material.STONE_PLATE && ev.getBlock().getType() != Material.WOOD_PLATE) return;
        
        int blockID = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY()-1, ev.getBlock().getZ()).getTypeId();
        // The block one below the plate picks the allow set; plates standing on unlisted blocks
        // behave normally.
        if(!this.table.containsKey(blockID)) return;
        
        HashSet<String> allowedTo = this.table.get(blockID);
        if(allowedTo == null) return;
        
        // The plate's chunk and all eight neighbours are scanned, because an entity within one
        // block of a plate near a chunk edge can sit in the adjacent chunk.
        Chunk[] ch = new Chunk[9];
        World w = ev.getBlock().getWorld();
        ch[4] = ev.getBlock().getChunk(); // Center
        ch[0] = w.getChunkAt(ch[4].getX()-1, ch[4].getZ()-1);
        ch[1] = w.getChunkAt(ch[4].getX(),   ch[4].getZ()-1);
        ch[2] = w.getChunkAt(ch[4].getX()+1, ch[4].getZ()-1);
        ch[3] = w.getChunkAt(ch[4].getX()-1, ch[4].getZ());
        ch[5] = w.getChunkAt(ch[4].getX()+1, ch[4].getZ());
        ch[6] = w.getChunkAt(ch[4].getX()-1, ch[4].getZ()+1);
        ch[7] = w.getChunkAt(ch[4].getX(),   ch[4].getZ()+1);
        ch[8] = w.getChunkAt(ch[4].getX()+1, ch[4].getZ()+1);
        
        Location plateLoc = ev.getBlock().getLocation();
        
        for(int i = 0; i < ch.length; i++) {
            Entity[] entitys = ch[i].getEntities();
            
            for(int j = 0; j < entitys.length; j++) {
                Location entityLoc = entitys[j].getLocation();
                
                // An entity counts when each of its block coordinates is within one of the
                // plate's, a 3x3x3 cube. For example, an entity at block Y 65 matches plates at Y
                // 64, 65 or 66.
                if((entityLoc.getBlockX() == plateLoc.getBlockX() || entityLoc.getBlockX()+1 == plateLoc.getBlockX() || entityLoc.getBlockX()-1 == plateLoc.getBlockX()) &&
                        (entityLoc.getBlockY() == plateLoc.getBlockY() || entityLoc.getBlockY()+1 == plateLoc.getBlockY() || entityLoc.getBlockY()-1 == plateLoc.getBlockY()) &&
                        (entityLoc.getBlockZ() == plateLoc.getBlockZ() || entityLoc.getBlockZ()+1 == plateLoc.getBlockZ() || entityLoc.getBlockZ()-1 == plateLoc.getBlockZ())) {
                    
                    // A player passes if "player" or their lowercased name is listed. Any other
                    // entity passes if its lowercased type name is listed, so config "Iron_Golem"
                    // becomes "iron_golem". One unlisted entity in range zeroes the current even
                    // when allowed entities stand there too.
                    if(entitys[j] instanceof Player) {
                        if(!allowedTo.contains("player") && !allowedTo.contains(((Player)entitys[j]).getName().toLowerCase()))
                            ev.setNewCurrent(0);
                    } else {
                        if(!allowedTo.contains(entitys[j].getType().toString().toLowerCase()))
                            ev.setNewCurrent(0);
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void blockPlace(BlockPlaceEvent ev) {
        // Placing a plate on a listed block needs customplate.create. Without it the placement is
        // cancelled; with it the player sees every allowed name.
        if((ev.getBlock().getType() == Material.STONE_PLATE) || (ev.getBlock().getType() == Material.WOOD_PLATE)) {
            int underPlateID = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY()-1, ev.getBlock().getZ()).getTypeId();
            
            if(this.table.containsKey(underPlateID)) {
                if(PermHandler.hasPerms(ev.getPlayer(), "create")) {
                    Language.playerInfo(ev.getPlayer(), "Created a CustomPlate for:");
                    
                    Iterator<String> it = this.table.get(underPlateID).iterator();
                    while(it.hasNext())
                        Language.playerInfo(ev.getPlayer(), ChatColor.GRAY + " - " + ChatColor.RESET + it.next());
                } else {
                    Language.permMsg(ev.getPlayer(), "create");
                    ev.setCancelled(true);
                }
            }
        }
    }
    
    @EventHandler
    public void blockBreak(BlockBreakEvent ev) {
        // Breaking a plate that stands on a listed block needs customplate.break, otherwise the
        // break is cancelled.
        if((ev.getBlock().getType() == Material.STONE_PLATE) || (ev.getBlock().getType() == Material.WOOD_PLATE)) {
            int underPlateID = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY()-1, ev.getBlock().getZ()).getTypeId();
            
            if(this.table.containsKey(underPlateID)) {
                if(PermHandler.hasPerms(ev.getPlayer(), "break")) {
                    Language.playerWarn(ev.getPlayer(), "Destroyed a CustomPlate for:");
                    
                    Iterator<String> it = this.table.get(underPlateID).iterator();
                    while(it.hasNext())
                        Language.playerInfo(ev.getPlayer(), ChatColor.GRAY + " - " + ChatColor.RESET + it.next());
                } else {
                    Language.permMsg(ev.getPlayer(), "break");
                    ev.setCancelled(true);
                }
            }
        } else {
            
            // Breaking a listed block also counts as destroying a CustomPlate when a plate sits
            // directly above it, so the same break permission is required.
            if(this.table.containsKey(ev.getBlock().getTypeId())) {
                Block plate = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY()+1, ev.getBlock().getZ());
                
                if((plate.getType() == Material.STONE_PLATE) || (plate.getType() == Material.WOOD_PLATE)) {
                    if(PermHandler.hasPerms(ev.getPlayer(), "break")) {
                        Language.playerWarn(ev.getPlayer(), "Destroyed a CustomPlate for:");
                        
                        Iterator<String> it = this.table.get(ev.getBlock().getTypeId()).iterator();
                        while(it.hasNext())
                            Language.playerInfo(ev.getPlayer(), ChatColor.GRAY + " - " + ChatColor.RESET + it.next());
                    } else {
                        Language.permMsg(ev.getPlayer(), "break");
                        ev.setCancelled(true);
                    }
                }
            }
        }
    }
    
    
    
}
