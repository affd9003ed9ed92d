/*
 * Manages the plugin's plain-text config, config.txt in the data folder. The constructor writes a
 * default file when none exists, and getPairs parses the file into a map from block type ID to the
 * set of lowercase names listed under that ID. Valid lines read "Name: ID". The defaults put
 * player-like mobs, animals, hostile mobs and projectiles or vehicles under four different IDs.
 * getPairs relies on the constructor having pointed config at the file.
 */
package org.torrorex.odinoxin.customplate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;

class FileHandler {



    private final Plugin CUSTOM_PLATE;
    
    /**
     * Fixed file path. config briefly points at the data folder during createConfig and is then
     * reset to this path.
     */
    private final String path;
    private File config;
    
    
    
    FileHandler(Plugin CUSTOM_PLATE) throws IOException {
        this.CUSTOM_PLATE = CUSTOM_PLATE;
        this.path = this.CUSTOM_PLATE.getDataFolder() + "/config.txt";
        
        this.config = new File(path);
        if(!this.config.exists()) this.createConfig();
    }
    
    
    
    /**
     * Creates the data folder and the file, then writes the defaults. The boolean results of mkdir
     * and createNewFile are ignored, so an existing folder or file is not an error, while a failed
     * write propagates as IOException.
     */
    void createConfig() throws IOException {
        // config temporarily holds the folder so mkdir can create it before the file inside is
        // made.
        this.config = new File(this.CUSTOM_PLATE.getDataFolder() + "");
        this.config.mkdir();
        this.config = new File(path);
        this.config.createNewFile();
        FileWriter w = new FileWriter(this.config);
        
        StringBuilder sb = new StringBuilder();
        
        // Living (42)
        sb.append("Player: 42");         sb.append("\n");
        sb.append("Villager: 42");       sb.append("\n");
        sb.append("Iron_Golem: 42");     sb.append("\n");
        
        // Blank separator lines do not match getPairs' pattern and are skipped.
        sb.append("\n");
        
        sb.append("Chicken: 15");        sb.append("\n");
        sb.append("Cow: 15");            sb.append("\n");
        sb.append("Mushroom_Cow: 15");   sb.append("\n");
        sb.append("Ocelot: 15");         sb.append("\n");
        sb.append("Pig: 15");            sb.append("\n");
        sb.append("Sheep: 15");          sb.append("\n");
        sb.append("Snowman: 15");        sb.append("\n");
        sb.append("Squid: 15");          sb.append("\n");
        sb.append("Wolf: 15");           sb.append("\n");
        
        sb.append("\n");
        
        sb.append("Bat: 48");            sb.append("\n");
        sb.append("Blaze: 48");          sb.append("\n");
        sb.append("Cave_Spider: 48");    sb.append("\n");
        sb.append("Creeper: 48");        sb.append("\n");
        sb.append("Ender_Dragon: 48");   sb.append("\n");
        sb.append("Enderman: 48");       sb.append("\n");
        sb.append("Ghast: 48");          sb.append("\n");
        sb.append("Giant: 48");          sb.append("\n");
        sb.append("Magma_Cube: 48");     sb.append("\n");
        sb.append("Pig_Zombie: 48");     sb.append("\n");
        sb.append("Silverfish: 48");     sb.append("\n");
        sb.append("Skeleton: 48");       sb.append("\n");
        sb.append("Slime: 48");          sb.append("\n");
        sb.append("Spider: 48");         sb.append("\n");
        sb.append("Witch: 48");          sb.append("\n");
        sb.append("Wither: 48");         sb.append("\n");
        sb.append("Zombie: 48");         sb.append("\n");
        
        sb.append("\n");
        
        // Entries with the same ID are gathered into one set, so every "41" line ends up in the
        // set under key 41.
        sb.append("Arrow: 41");          sb.append("\n");
        
        sb.append("Boat: 41");           sb.append("\n");
        sb.append("Egg: 41");            sb.append("\n");
        sb.append("Ender_Pearl: 41");    sb.append("\n");
        sb.append("Falling_Block: 41");  sb.append("\n");
        sb.append("Fireball: 41");       sb.append("\n");
        sb.append("Firework: 41");       sb.append("\n");
        sb.append("Fishing_Hook: 41");   sb.append("\n");
        sb.append("Minecart: 41");       sb.append("\n");
        sb.append("Primed_TNT: 41");     sb.append("\n");
        sb.append("Small_Fireball: 41"); sb.append("\n");
        sb.append("Snowball: 41");       sb.append("\n");
        sb.append("Splash_Potion: 41");  sb.append("\n");
        // The last entry has no trailing newline; Scanner still returns it as the final line.
        sb.append("Thrown_EXP_Bottle: 41");
        
        w.write(sb.toString());
        w.flush();
        w.close();
    }
    
    /**
     * Returns null, not an empty map, when the file cannot be opened. Lines that do not match the
     * pattern are ignored, so a file with no valid lines yields an empty table.
     */
    Hashtable<Integer, HashSet<String>> getPairs() {
        Hashtable<Integer, HashSet<String>> table = new Hashtable<Integer, HashSet<String>>();
        
        Scanner s;
        try {
            s = new Scanner(this.config);
        } catch(NullPointerException e) {
            Language.consoleBug("Cannot find the config!");
            e.printStackTrace();
            return null;
        } catch(FileNotFoundException e) {
            Language.consoleBug("Cannot find the config!");
            e.printStackTrace();
            return null;
        }
        
        while(s.hasNextLine()) {
            String line = s.nextLine();
            
            // Lines look like "Name: blockID"
            if(Pattern.matches("\\w+:\\s\\d+", line)) {
                // Pattern.matches must cover the whole line: word characters, a colon, exactly one
                // whitespace character, then digits. "Cow: 15" matches, but "Cow:15" or "Cow:  15"
                // does not. Because names cannot contain a colon, the split always yields exactly
                // the name and the digits.
                String[] parts = line.split(":\\s");
                
                // Only digits reach this point, though a number beyond int range would still throw
                // NumberFormatException.
                int blockID = Integer.parseInt(parts[1]);
                
                HashSet<String> set;
                
                // A repeated name under one ID collapses into the set; a name listed under two IDs
                // appears in both sets.
                if(table.containsKey(blockID)) set = table.get(blockID);
                else set = new HashSet<String>();
                
                // Lowercased so it matches the lowercased entity type and player names the
                // listener compares against, whatever the case used in the config.
                set.add(parts[0].toLowerCase());
                
                table.put(blockID, set);
            }
        }
        s.close();
        
        return table;
    }
    
    
    
}
