/*
 * Test base class. Each test gets its own temporary folder. start() builds a Server on that
 * folder, loads the plugin from the compiled classes and enables it, with all output captured in
 * out. run() feeds lines to that server and returns only what they printed. useDatabase() writes a
 * config that switches storage to the database at URL, under a table prefix unique to the test,
 * and dropTables() removes those tables after each test.
 */
package org.torrorex.odinoxin.dyntrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Hashtable;

import org.bukkit.Location;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * DynTrack on the stand-in server, in a folder of its own; with useDatabase(), on this machine's
 * MariaDB under a table prefix of its own, dropped afterwards.
 */
abstract class DynTrackServer {
	/**
	 * dropTables queries table_schema 'test', so the schema in this URL must stay the same.
	 */
	static final String URL = "jdbc:mysql://localhost:3306/test?useSSL=false";
	
	@TempDir
	File dir;
	/**
	 * The PrintStream over this buffer flushes automatically, so run() sees each line as soon as
	 * it is printed.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	DynTrack dynTrack;
	String prefix;
	
	/** Starts DynTrack, after stopping the server before, and returns its API. */
	DynTrackAPI start(boolean vault) throws Exception {
		// Stopping the previous server first makes a second start() a restart over the same
		// folder, which lets tests check what was stored.
		if(server != null) server.stop();
		server = new Server(dir, vault, new PrintStream(out, true));
		// Loads the plugin from target/classes, so the main classes must be compiled before the
		// tests run.
		dynTrack = (DynTrack) server.load(new File("target/classes"));
		server.enable();
		return dynTrack.getAPI();
	}
	
	DynTrackAPI start() throws Exception {
		return start(false);
	}
	
	/** What the lines print. */
	String run(String... lines) {
		// Cleared first so the result holds only the output of these lines.
		out.reset();
		for(String line : lines) server.line(line);
		return out.toString();
	}
	
	void useDatabase() throws Exception {
		// System.nanoTime makes the prefix differ between tests, so tables from separate runs do
		// not mix.
		prefix = "dyntest" + System.nanoTime() + "_";
		new File(dir, "plugins/DynTrack").mkdirs();
		// Has to be called before the next start(), because the plugin reads config.yml when it
		// starts.
		Files.write(new File(dir, "plugins/DynTrack/config.yml").toPath(), Arrays.asList("useDatabase: true", "database: '" + URL + "'", "user: root", "password: ''", "dbprefix: " + prefix));
	}
	
	@AfterEach
	void dropTables() throws Exception {
		// Stopping the server lets the plugin disconnect from the database before its tables are
		// dropped.
		if(server != null) server.stop();
		// Tests that never called useDatabase have no tables to drop.
		if(prefix == null) return;
		try(Connection con = DriverManager.getConnection(URL, "root", "");
				PreparedStatement ps = con.prepareStatement("SELECT table_name FROM information_schema.tables WHERE table_schema = 'test' AND table_name LIKE ?")) {
			ps.setString(1, prefix + "%");
			ResultSet res = ps.executeQuery();
			while(res.next()) con.createStatement().executeUpdate("DROP TABLE `" + res.getString(1) + "`");
		}
	}
	
	/** Style red, Layer rail, Path line1 with two points and Station central on its second. */
	Station addAll(DynTrackAPI api) {
		// Line color 0xFF0000 (16711680), line opacity 0.5, line width 4, fill color 0x00FF00
		// (65280) and fill opacity 0.25, as StorageTest reads them back.
		Style s = new Style("red", 0xFF0000, 0.5, 4, 0x00FF00, 0.25);
		// Display name Railways, hidden, minzoom 2, priority 3, and not used as a headline, as
		// StorageTest reads them back.
		Layer l = new Layer("rail", "Railways", true, (short) 2, (short) 3, false);
		Path p = new Path("line1", server.getWorld("world"), s, l);
		p.setFrom("Alpha");
		p.setTo("Beta");
		p.setHideTo(true);
		p.setConnected(true);
		p.addLocation(new Location(server.getWorld("world"), 1.5, 64, -2));
		p.addLocation(new Location(server.getWorld("world"), 10, 65, 20));
		Hashtable<Path, Location> connections = new Hashtable<Path, Location>();
		// The station sits on the second point, (10, 65, 20).
		connections.put(p, p.getLocationList().get(1));
		Station st = new Station("central", s, l, true, connections);
		// If any add fails, the exception carries the captured output.
		if(!api.addStyle(s) || !api.addLayer(l) || !api.addPath(p) || !api.addStation(st)) throw new IllegalStateException(out.toString());
		return st;
	}
}
