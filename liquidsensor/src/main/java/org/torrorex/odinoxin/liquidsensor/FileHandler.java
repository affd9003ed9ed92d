package org.torrorex.odinoxin.liquidsensor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;

/**
 * Owns config.txt in the plugin data folder: one "Liquid: blockID" rule per line.
 */
class FileHandler {



    private final Plugin LIQUID_SENSOR;
    
    private final File config;
    
    
    
    FileHandler(Plugin LIQUID_SENSOR) {
        this.LIQUID_SENSOR = LIQUID_SENSOR;
        this.config = new File(this.LIQUID_SENSOR.getDataFolder() + "/config.txt");
        
        // The default file is only written when none exists, so user edits are kept.
        if(!this.config.exists()) {
            try {
                this.createConfig();
            } catch(IOException e) {
                Language.consoleBug("Cannot create the config!");
                e.printStackTrace();
            }
        }
    }
    
    
    
    void createConfig() throws IOException {
        this.LIQUID_SENSOR.getDataFolder().mkdir();
        FileWriter w = new FileWriter(this.config);
        
        w.write("Water: 22\n");
        w.write("Lava: 49");
        
        w.flush();
        w.close();
    }
    
    /**
     * Returns null if the file cannot be opened. Otherwise a table, maybe empty, from each base
     * block id to the lower-cased liquid names it senses.
     */
    Hashtable<Integer, HashSet<String>> getPairs() {
        Hashtable<Integer, HashSet<String>> table = new Hashtable<Integer, HashSet<String>>();
        
        Scanner s;
        try {
            s = new Scanner(this.config);
        } catch(FileNotFoundException e) {
            Language.consoleBug("Cannot find the config!");
            e.printStackTrace();
            return null;
        }
        
        while(s.hasNextLine()) {
            String line = s.nextLine();
            
            // Lines look like "Liquid: blockID"
            if(Pattern.matches("\\w+:\\s\\d+", line)) {
                String[] parts = line.split(":\\s");
                int blockID = Integer.parseInt(parts[1]);
                
                if(!table.containsKey(blockID)) table.put(blockID, new HashSet<String>());
                table.get(blockID).add(parts[0].toLowerCase());
            }
        }
        s.close();
        
        return table;
    }
    
    
    
}
