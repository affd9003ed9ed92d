package org.torrorex.odinoxin.dyntrack;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Records the trackpoints of a Path for one player: each clicked block, or, when it has an
 * interval, the player's position while walking, at most one point per interval.
 */
class Recorder implements Listener {
	private final Player P;
	private final Path PATH;
	private final DynTrack DYNTRACK;
	/**
	 * Milliseconds between two walked trackpoints; -1 records by clicking.
	 */
	private final int INTERVAL;
	
	/**
	 * Events are ignored until startTracking(), and again after a pause or stopTracking().
	 */
	private boolean tracking = false;
	/**
	 * Starting at 0 makes the first move after tracking starts record a point at once.
	 */
	private long lastPoint = 0;
	
	Recorder(Player P, Path PATH, DynTrack DYNTRACK) {
		this(P, PATH, DYNTRACK, -1);
	}
	
	Recorder(Player P, Path PATH, DynTrack DYNTRACK, int interval) {
		this.P = P;
		this.PATH = PATH;
		this.DYNTRACK = DYNTRACK;
		this.INTERVAL = interval;
	}
	
	Player getPlayer() {
		return P;
	}
	
	void startTracking() {
		tracking = true;
		Language.pInfo(P, "Tracking the Path " + ChatColor.LIGHT_PURPLE + PATH.getName() + ChatColor.RESET + (INTERVAL < 0 ? " by clicking." : " by walking."));
		Language.pInfo(P, ChatColor.GRAY + "/dynTr pause | continue | stop");
	}
	
	void setTracking(boolean tracking) {
		this.tracking = tracking;
		Language.pInfo(P, tracking ? "Tracking continues." : "Tracking paused.");
	}
	
	/**
	 * Stops and saves the Path with the points recorded so far.
	 */
	void stopTracking() {
		tracking = false;
		if(DYNTRACK.savePath(PATH)) {
			Language.pInfo(P, "Tracking stopped. The Path " + ChatColor.LIGHT_PURPLE + PATH.getName() + ChatColor.RESET + " is saved with " + PATH.getLocationList().size() + " Trackpoints.");
		}else {
			Language.pBug(P, "Tracking stopped, but the Path " + PATH.getName() + " could not be saved.");
		}
	}
	
	@EventHandler void click(PlayerInteractEvent ev) {
		// The player is compared by reference. Clicks that hit no block, such as into the air, are
		// ignored.
		if(tracking && INTERVAL < 0 && ev.getPlayer() == P && ev.getClickedBlock() != null) {
			record(ev.getClickedBlock().getLocation());
		}
	}
	
	@EventHandler void move(PlayerMoveEvent ev) {
		// An interval of 0 records on every move event.
		if(tracking && INTERVAL >= 0 && ev.getPlayer() == P && System.currentTimeMillis() - lastPoint >= INTERVAL) {
			lastPoint = System.currentTimeMillis();
			record(ev.getTo());
		}
	}
	
	private void record(Location loc) {
		PATH.addLocation(loc);
		// The number shown is the new point's index, so the first point is #0.
		Language.pInfo(P, ChatColor.LIGHT_PURPLE + "#" + (PATH.getLocationList().size()-1) + ChatColor.RESET + " " + DynTrack.getLocString(loc));
	}
}
