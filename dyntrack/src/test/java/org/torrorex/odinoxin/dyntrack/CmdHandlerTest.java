/*
 * Drives the /dynTr commands through the server's line input, as the player Steve (lines "Steve:
 * /...") and as the console (bare lines), and checks the printed replies and the stored YAML
 * files. Each test first stores the fixture from addAll: one Style, Layer, Path and Station.
 * Player replies carry a "[to Steve]" prefix, while console output carries none or "[INFO]".
 */
package org.torrorex.odinoxin.dyntrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The /dynTr commands as the stand-in server dispatches them, for a player and the console. */
class CmdHandlerTest extends DynTrackServer {
	
	/**
	 * Reads a stored element file under the plugin folder in the test's temporary directory,
	 * decoded with the platform's default charset.
	 */
	private String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, "plugins/DynTrack/" + name).toPath()));
	}
	
	@Test
	void infoHelpListAndReload() throws Exception {
		addAll(start());
		// One of each kind, because addAll stored exactly one Style, Layer, Path and Station.
		assertTrue(run("dynTr").contains("[DynTrack] Paths:    1\n[DynTrack] Styles:   1\n[DynTrack] Layers:   1\n[DynTrack] Stations: 1\n"));
		assertTrue(run("dynTrack help").contains("[INFO] [DynTrack] import\n"), "the console's page");
		// "Steve op" makes Steve an operator first; without the vault flag that is enough for
		// every command.
		assertTrue(run("Steve op", "Steve: /dynTr help styles").contains("[to Steve] [DynTrack] edit style [Stylename] [to edit] [new value]\n"));
		// The one-letter "h" gives the help index, which lists the topic pages such as "help
		// stations".
		assertTrue(run("Steve: /dynTr h").contains("[to Steve] [DynTrack] help stations\n"));
		assertEquals("[to Steve] [DynTrack] Layers: rail\n", run("Steve: /dynTr list layer"));
		assertEquals("[DynTrack] Paths: line1\n[DynTrack] Styles: red\n[DynTrack] Layers: rail\n[DynTrack] Stations: central\n", run("dynTr list all"));
		String info = run("Steve: /dynTr info line1");
		// Trackpoints count from 0, so #1 is the second point added, (10, 65, 20).
		assertTrue(info.contains("[to Steve] [DynTrack] Comes From: Alpha\n") && info.contains("#1 @ (10x | 65y | 20z)\n"), info);
		assertTrue(run("dynTr info rail").contains("Displayname: Railways\n"));
		// A reload restarts the plugin, so "Started!" is printed before the reload message.
		assertTrue(run("dynTr reload").endsWith("[INFO] [DynTrack] Started!\n[DynTrack] DynTrack is reloaded.\n"));
		assertTrue(run("dynTr list paths").contains("line1"), "the same elements after the reload");
	}
	
	@Test
	void aPlayerNeedsTheNodeOfTheCommand() throws Exception {
		addAll(start(true));
		// With start(true), being an operator is not enough, and the refusal names the node the
		// command needs.
		assertEquals("[to Steve] [DynTrack] You do not have the needed permission. (Permission: dyntrack.delete.style)\n", run("Steve op", "Steve: /dynTr delete style red"));
		// Granting one node lets Steve see only the help lines he may use.
		String help = run("perm Steve dyntrack.edit.style", "Steve: /dynTr help styles");
		assertTrue(help.contains("edit style [Stylename]") && !help.contains("delete style"), help);
		assertTrue(run("Steve: /dynTr edit style red linewidth 7").contains("is now: 7"));
		// Tracking needs a player, so the console is refused.
		assertTrue(run("dynTr start").contains("Only players can track Paths."));
	}
	
	@Test
	void editsChangeTheStoredValues() throws Exception {
		addAll(start());
		// The color is given in hex and stored as decimal: 0x00FF00 = 65280. The words after
		// "from" are joined with a space into "Central Station".
		run("dynTr edit style red linecolor 0x00FF00", "dynTr edit layer rail hide no", "dynTr edit path line1 from Central Station", "dynTr edit station central hidename no");
		assertTrue(file("Styles/red.yml").contains("linecolor: 65280\n"));
		assertTrue(file("Layers/rail.yml").contains("hide: false\n"));
		assertTrue(file("Paths/line1.yml").contains("from: Central Station\n"));
		assertTrue(file("Stations/central.yml").contains("hidename: false\n"));
		
		// Each of these edits fails on a value that is not understood or a name that does not
		// exist. The files keep the fixture's linewidth 4 and hideTo true.
		assertTrue(run("dynTr edit style red linewidth wide").contains("Could not set the linewidth of red to wide."));
		assertTrue(run("dynTr edit path line1 hideto maybe").contains("Could not set"));
		// Unlike the setups, an edit does not create a missing Style.
		assertTrue(run("dynTr edit path line1 style blue").contains("Could not set"), "no Style blue");
		assertTrue(run("dynTr edit layer rail colour red").contains("Could not set"));
		assertTrue(run("dynTr edit layer tram hide yes").contains("There is no layer named tram."));
		assertTrue(file("Styles/red.yml").contains("linewidth: 4\n") && file("Paths/line1.yml").contains("hideTo: true\n"));
	}
	
	@Test
	void deleteIsRefusedWhileInUse() throws Exception {
		addAll(start());
		// The path is still connected to the station, so it can only be deleted after the station
		// is gone.
		assertTrue(run("dynTr delete path line1").contains("Could not delete the path line1. It does not exist, or it is still in use."));
		assertTrue(run("dynTr delete station central").contains("Deleted the station central."));
		assertTrue(run("dynTr delete path line1").contains("Deleted the path line1."));
		assertFalse(new File(dir, "plugins/DynTrack/Paths/line1.yml").exists());
	}
	
	@Test
	void connectAndDisconnect() throws Exception {
		addAll(start());
		// Index 0 picks the first trackpoint, (1.5, 64, -2). This replaces the fixture's
		// connection at the second point, since a Station holds one location per Path.
		assertTrue(run("dynTr connect central line1 0").contains("The Station central is connected with line1."));
		assertTrue(file("Stations/central.yml").contains("connections: '{(line1,[1.5;64.0;-2.0])}'"));
		// line1 has only points 0 and 1.
		assertTrue(run("dynTr connect central line1 2").contains("The Path line1 has no Trackpoint #2."));
		assertTrue(run("dynTr disconnect central line1").contains("disconnected from line1"));
		assertTrue(file("Stations/central.yml").contains("connections: '{}'"));
	}
	
	@Test
	void importIntoTheDatabaseThenExportToFiles() throws Exception {
		addAll(start());
		// Without database mode, import is refused.
		assertTrue(run("dynTr import").contains("The Database is not in use."));
		useDatabase();
		DynTrackAPI api = start();
		assertEquals(0, api.getStyleList().size());
		// After the switch to the database it starts empty; import copies the four file elements,
		// one of each kind.
		assertTrue(run("dynTr import").contains("Imported 4 Paths, Styles, Layers and Stations into the Database."));
		
		// The restart reads back from the database, which shows that the connection and both
		// points were stored there.
		api = start();
		assertEquals(1, api.getStation("central").getConnectionNumbers());
		assertEquals(2, api.getPath("line1").getLocationList().size());
		// The Path files are removed so that export has to write them again.
		for(File f : new File(dir, "plugins/DynTrack/Paths").listFiles()) f.delete();
		assertTrue(run("dynTr export").contains("Exported 4 Paths"));
		assertTrue(file("Paths/line1.yml").contains("locList: '{[1.5;64.0;-2.0][10.0;65.0;20.0]}'"));
		// Export is for the console only.
		assertTrue(run("Steve: /dynTr export").contains("Only the console can export."));
	}
}
