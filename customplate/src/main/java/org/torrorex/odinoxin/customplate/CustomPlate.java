/*
 * Starts the plugin. On enable it builds the config handler, which writes a default config if none
 * exists, then the permission handler, then a listener fed with the block-to-names table read from
 * that config, and finally starts MCStats metrics. If the config cannot be created, or the table
 * comes back null, the plugin disables itself and stops starting up. A metrics failure only logs
 * warnings.
 */
package org.torrorex.odinoxin.customplate;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class CustomPlate extends JavaPlugin {



    /**
     * Version parts joined by getVersion, so {2,2,0} gives "2.2.0".
     */
    private static final byte[] VERSION =
        {2,
         2,
         0};
    
    private PermHandler perm;
    private FileHandler fh;
    
    
    
    @Override
    public void onDisable() {
        Language.consoleInfo("Disabeld!");
        
    }
    
    @Override
    public void onEnable() {
        Language.consoleInfo("Starting...");
        
        try {
            this.fh = new FileHandler(this);
        } catch(IOException e1) {
            Language.consoleBug("Cannot create the config!");
            e1.printStackTrace();
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        
        // Runs before the listener is registered, so the static Vault flag and provider that
        // hasPerms reads are set before any place or break event arrives.
        this.perm = new PermHandler(this);
        
        try {
            // getPairs returns null when the config cannot be opened. The listener constructor
            // then throws IllegalArgumentException, which is caught here and disables the plugin.
            this.getServer().getPluginManager().registerEvents(new CustomPlateListener(fh.getPairs()), this);
        } catch(IllegalArgumentException e2) {
            e2.printStackTrace();
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
            Language.consoleInfo("Connected with MCStats.");
        } catch(IOException e3) {
            Language.consoleWarn("Cannot connect to MCStats. Does not matter.");
            Language.consoleBug(e3.getMessage());
            Language.consoleWarn("Ignore it.");
        }
        
        Language.consoleInfo("Started!");
    }
    
    /**
     * Appends each part and adds a dot before every part except the last. An empty array would
     * give an empty string.
     */
    public static String getVersion() {
        String version = "";
        
        for(int i = 0; i < VERSION.length; i++) {
            version = version + VERSION[i];
            if(i+1 < VERSION.length) version = version + ".";
        }
        
        return version;
    }
    
    
    
}
