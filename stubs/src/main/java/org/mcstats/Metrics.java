// Stand-in for MCStats' Metrics client (a statistics service): it takes the plug-in's plotters and
// sends nothing.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
    /** One custom value that the real client would report. */
    public abstract static class Plotter {
        public Plotter(String name) {
        }

        public abstract int getValue();
    }

    public Metrics(Plugin plugin) throws IOException {
    }

    public void addCustomData(Plotter plotter) {
    }

    public boolean start() {
        return true;
    }
}
