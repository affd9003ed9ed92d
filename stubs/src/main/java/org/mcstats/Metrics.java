// Stand-in for MCStats' Metrics client (a statistics service): it keeps the plotters it is given
// and sends nothing.
package org.mcstats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class Metrics {
    /** One custom value that the real client would report. */
    public abstract static class Plotter {
        private final String name;

        public Plotter(String name) {
            this.name = name;
        }

        public String getColumnName() {
            return name;
        }

        public abstract int getValue();
    }

    private final List<Plotter> plotters = new ArrayList<Plotter>();

    public Metrics(Plugin plugin) throws IOException {
    }

    public void addCustomData(Plotter plotter) {
        plotters.add(plotter);
    }

    public boolean start() {
        return true;
    }
}
