/*
 * Checks what DynmapHandler draws by reading the "markers" line: a marker set per Layer, a
 * polyline per Path, and a circle per connected Station. The tests also check that edits redraw
 * the affected markers and that deletes remove them.
 */
package org.torrorex.odinoxin.dyntrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/** What DynmapHandler draws on the dynmap stand-in, as its "markers" line prints it. */
class DynmapTest extends DynTrackServer {
	
	@Test
	void aPathIsAPolylineInItsLayersSetClosedByItsConnection() throws Exception {
		addAll(start());
		// The polyline repeats its first point at the end because the path is connected. "line="
		// shows width/opacity/color. The description names only From, since To is hidden.
		assertTrue(run("markers").startsWith("set rail label=Railways hide=true minzoom=2 priority=3\n"
				+ "  polyline line1 label=line1 description=Path: line1<br/>From: Alpha<br/> world=world line=4/0.5/FF0000 points=(1.5,64.0,-2.0)(10.0,65.0,20.0)(1.5,64.0,-2.0)\n"));
		
		run("dynTr edit path line1 hidename yes", "dynTr edit path line1 connected no", "dynTr edit layer rail headline yes");
		// Hiding the name empties the label, "connected no" drops the closing point, and the
		// headline layer puts its display name in bold at the start of the description.
		assertTrue(run("markers").contains("  polyline line1 label= description=<b>Railways</b><br/>From: Alpha<br/> world=world line=4/0.5/FF0000 points=(1.5,64.0,-2.0)(10.0,65.0,20.0)\n"));
	}
	
	@Test
	void aStationIsACircleInTheMiddleOfItsConnections() throws Exception {
		DynTrackAPI api = start();
		Station st = addAll(api);
		Path p2 = new Path("line2", server.getWorld("world"), st.getStyle(), st.getLayer());
		p2.addLocation(new Location(server.getWorld("world"), 20, 63, 40));
		api.addPath(p2);
		// The second connection is at line2's only point, (20, 63, 40).
		st.connect(p2, p2.getLocationList().get(0));
		st.setHideName(false);
		// Adding a Station that is already stored again redraws its marker.
		api.addStation(st);
		// The center is the mean of the two connections: (10, 65, 20) and (20, 63, 40) give (15,
		// 64, 30). "fill=" shows fill opacity/color.
		assertTrue(run("markers").contains("  circle central label=central description=Station: central<br/> world=world line=4/0.5/FF0000 fill=0.25/00FF00 center=(15.0,64.0,30.0) radius=3.0/3.0\n"));
		
		st.disconnect(p2);
		st.disconnect(api.getPath("line1"));
		api.addStation(st);
		// With no connections left, no circle is drawn at all.
		assertTrue(!run("markers").contains("circle"), "no circle without a connection");
	}
	
	@Test
	void editingAStyleOrLayerRedrawsEveryPathAndStationOnIt() throws Exception {
		DynTrackAPI api = start();
		Station st = addAll(api);
		for(String name : new String[] {"line2", "line3"}) {
			Path p = new Path(name, server.getWorld("world"), st.getStyle(), st.getLayer());
			p.addLocation(new Location(server.getWorld("world"), 20, 63, 40));
			api.addPath(p);
		}
		Hashtable<Path, Location> connections = new Hashtable<Path, Location>();
		connections.put(api.getPath("line2"), api.getPath("line2").getLocationList().get(0));
		api.addStation(new Station("east", st.getStyle(), st.getLayer(), false, connections));
		
		String markers = run("dynTr edit style red linecolor 0000FF", "markers");
		// Five markers use the style: the polylines of line1, line2 and line3 and the circles of
		// central and east.
		assertEquals(5, markers.split("line=4/0.5/0000FF").length - 1, markers);
		markers = run("dynTr edit layer rail headline yes", "markers");
		// The same five markers take the layer's headline.
		assertEquals(5, markers.split("description=<b>Railways</b>").length - 1, markers);
	}
	
	@Test
	void deletingRemovesTheMarkerAndDeletingALayerItsSet() throws Exception {
		DynTrackAPI api = start();
		addAll(api);
		api.deleteStation("central");
		api.deletePath("line1");
		// With the station and path deleted, the set stays but holds no markers.
		assertEquals("set rail label=Railways hide=true minzoom=2 priority=3\n", run("markers"));
		api.deleteLayer("rail");
		assertEquals("no marker sets\n", run("markers"));
	}
}
