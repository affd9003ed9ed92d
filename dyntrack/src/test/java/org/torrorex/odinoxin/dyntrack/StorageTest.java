/*
 * Checks that Styles, Layers, Paths and Stations are kept across a restart. keptAcrossARestart
 * stores the fixture, a third point and two extra Styles, restarts the plugin and reads every
 * field back; it runs once on files and once on the database. The last test checks that elements
 * in use cannot be deleted and that deleting in order leaves nothing stored.
 */
package org.torrorex.odinoxin.dyntrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/** Styles, Layers, Paths and Stations kept across a restart, in files and in the database. */
class StorageTest extends DynTrackServer {
	
	private void keptAcrossARestart() throws Exception {
		DynTrackAPI api = start();
		addAll(api);
		api.getPath("line1").addLocation(new Location(server.getWorld("world"), 30, 66, 40));
		// Adding a Path that is already stored saves it again with its third point.
		assertTrue(api.addPath(api.getPath("line1")) && api.addStyle(new Style("abc", 1)) && api.addStyle(new Style("a_c", 2)));
		api = start();
		// Looking up "a_c" must not return "abc", so "_" is not treated as a wildcard in names.
		assertEquals("1 2", api.getStyle("abc").getLineColor() + " " + api.getStyle("a_c").getLineColor(), "a _ in a name is no wildcard");
		
		Style s = api.getStyle("red");
		assertEquals("16711680 0.5 4 65280 0.25", s.getLineColor() + " " + s.getLineOpacity() + " " + s.getLineWidth() + " " + s.getFillColor() + " " + s.getFillOpacity());
		Layer l = api.getLayer("rail");
		assertEquals("Railways true 2 3 false", l.getDisplayName() + " " + l.isHidden() + " " + l.getMinzoom() + " " + l.getPriority() + " " + l.asHead());
		Path p = api.getPath("line1");
		// From shown and To hidden, name shown and connected, as addAll set them.
		assertEquals("world red rail Alpha false Beta true false true", p.getWorld().getName() + " " + p.getStyle().getName() + " " + p.getLayer().getName() + " " + p.getFrom() + " " + p.isFromHidden() + " "
				+ p.getTo() + " " + p.isToHidden() + " " + p.isNameHidden() + " " + p.isConnected());
		assertEquals(3, p.getLocationList().size(), "the points of a Path saved again");
		Location loc = p.getLocationList().get(0);
		assertEquals("1.5 64.0 -2.0", loc.getX() + " " + loc.getY() + " " + loc.getZ());
		Station st = api.getStation("central");
		assertEquals("red rail true 1", st.getStyle().getName() + " " + st.getLayer().getName() + " " + st.isNameHidden() + " " + st.getConnectionNumbers());
		// The connection is at the second point, whose z is 20.
		assertEquals(20.0, st.getConnection(p).getZ());
	}
	
	@Test
	void filesKeepEverythingAcrossARestart() throws Exception {
		keptAcrossARestart();
		// File storage writes one YAML file per element, plus config.yml.
		for(String f : new String[] {"config.yml", "Styles/red.yml", "Layers/rail.yml", "Paths/line1.yml", "Stations/central.yml"})
			assertTrue(new File(dir, "plugins/DynTrack/" + f).exists(), f);
	}
	
	@Test
	void theDatabaseKeepsEverythingAcrossARestart() throws Exception {
		useDatabase();
		keptAcrossARestart();
		assertTrue(out.toString().contains("Connected to the Database."));
		// The database connection is closed before the plugin reports that it stopped.
		assertTrue(out.toString().contains("Disconnected from the Database.\n[INFO] [DynTrack] Stopped"), "closed when disabled");
		// In database mode no element files are written.
		assertFalse(new File(dir, "plugins/DynTrack/Styles/red.yml").exists());
	}
	
	@Test
	void whatIsStillInUseIsNotDeleted() throws Exception {
		DynTrackAPI api = start();
		addAll(api);
		// The Style and Layer are still used by the Path and the Station.
		assertFalse(api.deleteStyle("red"));
		assertFalse(api.deleteLayer("rail"));
		assertFalse(api.deletePath("line1"), "a Station is connected to it");
		// Deleting from the Station down to the Layer frees each element before it is deleted.
		assertTrue(api.deleteStation("central") && api.deletePath("line1") && api.deleteStyle("red") && api.deleteLayer("rail"));
		// The element folders are left empty.
		assertEquals(0, new File(dir, "plugins/DynTrack/Paths").list().length + new File(dir, "plugins/DynTrack/Styles").list().length);
		
		api = start();
		assertEquals(0, api.getPathList().size() + api.getStyleList().size() + api.getLayerList().size() + api.getStationList().size());
	}
}
