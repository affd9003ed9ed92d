/*
 * Bukkit plugin entry point: on enable it creates a permission handler, loads pairs through
 * FileHandler and registers a LiquidListener built from them, then starts MCStats metrics.
 */
package org.torrorex.odinoxin.liquidsensor;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class LiquidSensor extends JavaPlugin {
    private PermHandler perm;

    @Override
    public void onDisable() {
        Language.consoleInfo("Stopped!");
    }

    @Override
    public void onEnable() {
        Language.consoleInfo("Starting...");
        perm = new PermHandler(this);
        FileHandler fh = new FileHandler(this);
        // The listener gets the pairs once, at enable time.
        getServer().getPluginManager().registerEvents(new LiquidListener(fh.getPairs()), this);
        // An IOException from metrics is only logged, so startup still reaches "Started!".
        try {
            Metrics m = new Metrics(this);
            m.start();
            Language.consoleInfo("Connected with MCStats.");
        } catch (IOException e) {
            Language.consoleWarn("Cannot connect to MCStats. Does not matter.");
            Language.consoleBug(e.getMessage());
            Language.consoleWarn("Ignore it.");
        }
        Language.consoleInfo("Started!");

    }

}
