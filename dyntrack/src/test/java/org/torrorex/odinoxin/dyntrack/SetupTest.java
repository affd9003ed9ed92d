/*
 * Answers the chat wizards line by line through run(): console answers are bare lines, and player
 * answers are "Steve: text". The Recorder is fed "Steve click x y z" and "Steve move x y z" lines.
 * Most tests restart with start() to check that the result was stored.
 */
package org.torrorex.odinoxin.dyntrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/** The chat wizards and the Recorder, answered with typed lines. */
class SetupTest extends DynTrackServer {
	
	@Test
	void aStyleSetupAnsweredFromTheConsoleSavesTheStyle() throws Exception {
		DynTrackAPI api = start();
		// The progress line brackets the first of the six Style steps.
		assertTrue(run("dynTr create style").endsWith("[DynTrack] [=1=] =2= =3= =4= =5= =6=\n[DynTrack] Enter the Name for the Style.\n"));
		// Colors are accepted with or without 0x.
		run("main", "0xFF0000", "0.8", "3", "00FF00", "0.5");
		Style s = api.getStyle("main");
		// 0xFF0000 = 16711680 and 0x00FF00 = 65280.
		assertEquals("16711680 0.8 3 65280 0.5", s.getLineColor() + " " + s.getLineOpacity() + " " + s.getLineWidth() + " " + s.getFillColor() + " " + s.getFillOpacity());
		// After a restart exactly one Style is stored.
		assertEquals(1, start().getStyleList().size());
	}
	
	@Test
	void aLayerSetupSkipsTheDisplayNameAndAsksAgainAfterAWrongAnswer() throws Exception {
		DynTrackAPI api = start();
		run("dynTr create layer", "rail");
		// "skip" on the display name step moves straight to the visibility question. The display
		// name then becomes the name, "rail".
		assertTrue(run("skip").contains("Should the Layer be visible usually? [yes | no]\n"));
		// A wrong answer brings the third step back, bracketed, with the same question.
		assertTrue(run("maybe").contains("It was: maybe\n[DynTrack] =1= =2= [=3=] =4= =5= =6=\n[DynTrack] Should the Layer be visible usually? [yes | no]\n"));
		// Answering "no" leaves the layer hidden, as the check below shows.
		run("no");
		// 9 is outside [0-6], so the minzoom question comes again.
		assertTrue(run("9").contains("[0-6]\n[DynTrack] =1= =2= =3= [=4=] =5= =6=\n[DynTrack] Enter the Minzoom for the Layer:\n"));
		// Minzoom 2, priority 1, headline yes.
		run("2", "1", "yes");
		Layer l = api.getLayer("rail");
		assertEquals("rail true 2 1 true", l.getDisplayName() + " " + l.isHidden() + " " + l.getMinzoom() + " " + l.getPriority() + " " + l.asHead());
		// The finished setup is removed from the plugin's setup list.
		assertEquals(0, dynTrack.getSetupListSize());
	}
	
	@Test
	void aStationSetupByAPlayerMakesItsNewStyleAndLayer() throws Exception {
		DynTrackAPI api = start();
		// The Style blue and the Layer rail do not exist yet, so the setup creates them. The
		// station ends with no connections.
		String said = run("Steve op", "Steve: /dynTr create station", "Steve: central", "Steve: blue", "Steve: rail", "Steve: no");
		assertFalse(said.contains("<Steve>"), "the answers are not chat");
		Station st = api.getStation("central");
		assertEquals("blue rail true 0", st.getStyle().getName() + " " + st.getLayer().getName() + " " + st.isNameHidden() + " " + st.getConnectionNumbers());
		assertTrue(api.getStyle("blue") != null && start().getStation("central") != null);
	}
	
	@Test
	void setupsOfTwoSendersFinishSideBySide() throws Exception {
		DynTrackAPI api = start();
		// Steve's Path-Setup and the console's Style-Setup run at the same time. Each takes only
		// its own sender's lines, so Steve's "line1" does not reach the console's wizard.
		run("Steve op", "Steve: /dynTr start", "dynTr create style", "Steve: line1", "main", "FF0000", "1", "2", "FF0000", "1");
		assertTrue(api.getStyle("main") != null, out.toString());
		// "main" is now the console's Style; rail is created. Each "skip" and answer goes to
		// Steve's Path-Setup only.
		run("Steve: main", "Steve: rail", "Steve: skip", "Steve: skip", "Steve: yes", "Steve: yes", "Steve: yes", "Steve: no");
		// With both setups finished, Steve's line is ordinary chat again.
		assertTrue(run("Steve: hello").contains("<Steve> hello"), "the finished setups take no chat");
	}
	
	/** Steve answers a Path-Setup for line1, with an endpoint connection, up to its last question. */
	private void startTracking(String command) {
		// On a fresh start main and rail do not exist, so they are created. The last question is
		// left for each test to answer.
		run("Steve op", "Steve: /dynTr " + command, "Steve: line1", "Steve: main", "Steve: rail", "Steve: A", "Steve: B", "Steve: yes", "Steve: yes", "Steve: yes");
	}
	
	@Test
	void clickingRecordsThePathSavedWhenStopped() throws Exception {
		start();
		startTracking("start");
		// Only Steve's clicks record points: Alex's click and Steve's move are ignored in click
		// mode.
		run("Steve: yes", "Steve click 1 64 2", "Alex click 5 5 5", "Steve move 3 64 3", "Steve click 4 64 5");
		// Nothing is stored until /dynTr stop.
		assertEquals(null, dynTrack.getPath("line1"), "saved when stopped");
		assertTrue(run("Steve: /dynTr stop").contains("saved with 2 Trackpoints"));
		List<Location> locs = start().getPath("line1").getLocationList();
		// The x values of Steve's two clicks, 1 and 4.
		assertEquals("1.0 4.0", locs.get(0).getX() + " " + locs.get(1).getX());
		assertEquals(2, locs.size());
	}
	
	@Test
	void walkingRecordsNoFasterThanTheIntervalAndNotWhilePaused() throws Exception {
		start();
		startTracking("autostart");
		// While walking, the move to x 2 comes within the interval after x 1 and is not recorded,
		// and the click is ignored.
		run("Steve: yes", "Steve: 10/1", "Steve move 1 64 0", "Steve move 2 64 0", "Steve click 9 9 9");
		// The sleep lets the interval pass, so the move to x 3 is recorded.
		Thread.sleep(150);
		run("Steve move 3 64 0", "Steve: /dynTr pause");
		Thread.sleep(150);
		// The move while paused is dropped even after the interval; the move after continue is
		// recorded.
		run("Steve move 4 64 0", "Steve: /dynTr continue", "Steve move 5 64 0", "Steve: /dynTr stop");
		List<Location> locs = dynTrack.getPath("line1").getLocationList();
		// The walked points are stored 0.5 above the given x: 1, 3 and 5 become 1.5, 3.5 and 5.5.
		assertEquals("1.5 3.5 5.5", locs.get(0).getX() + " " + locs.get(1).getX() + " " + locs.get(2).getX());
		assertEquals(3, locs.size());
	}
	
	@Test
	void aSpeedOfMinutesStartsTheRecorder() throws Exception {
		start();
		startTracking("autostart");
		assertTrue(run("Steve: yes", "Steve: 2/300").contains("Tracking the Path line1 by walking."));
	}
}
