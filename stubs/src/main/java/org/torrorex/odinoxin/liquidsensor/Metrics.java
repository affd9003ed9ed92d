// Stand-in for MCStats' Metrics client (a statistics service) in the package where the plug-in
// calls it; see org.mcstats.Metrics.
package org.torrorex.odinoxin.liquidsensor;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics extends org.mcstats.Metrics {
    public Metrics(Plugin plugin) throws IOException {
        super(plugin);
    }
}
