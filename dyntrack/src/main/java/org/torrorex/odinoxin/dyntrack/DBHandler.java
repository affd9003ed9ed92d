package org.torrorex.odinoxin.dyntrack;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Implements database access for DynTrack.
 * <p>
 * This class needs a MySQL database.
 */
class DBHandler {
	private final DynTrack DYNTRACK;
	/** Information about the MYSQL database. */
	private String[] dbInfos = { "jdbc:mysql://localhost:3306/database", "root", "pass", "dyntrack_" };
	/** The MYSQL connection. */
	private Connection con;
	/** The database access manager. */
	private Statement sm;

	/**
	 * Creates a new DBHandler, opening the connection to the database and
	 * creating all needed tables.
	 * 
	 * @param dynTrack
	 *            The corresponding DynTrack-instance.
	 * @param dbInfos
	 *            Information about the MySQL database to connect to. Use it
	 *            like this:<br>
	 *            <CODE>new String[] { "mysql-url", USERNAME, PASSWORD, PREFIX }</CODE><br>
	 *            Missing entries are taken from the defaults.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	DBHandler(DynTrack dynTrack, String[] dbInfos) throws SQLException {
		DYNTRACK = dynTrack;
		// Only as many entries as both arrays hold are copied, so a shorter argument keeps the
		// trailing defaults. For example, passing a two-entry array replaces only the URL and the
		// user name, while the password and the prefix stay as before. Extra entries past the
		// fourth are ignored.
		for (int i = 0; i < this.dbInfos.length && i < dbInfos.length; i++)
			this.dbInfos[i] = dbInfos[i];

		con = DriverManager.getConnection(this.dbInfos[0], this.dbInfos[1], this.dbInfos[2]);
		sm = con.createStatement();

		// Each table name is the prefix from the fourth info entry followed by a fixed suffix. The
		// prefix is appended unquoted here, unlike the per-path and per-station tables, which go
		// through table(). IF NOT EXISTS lets every start reuse tables that are already there.
		sm.executeUpdate(
				new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(this.dbInfos[3]).append("styles(").append("name VARCHAR(50) NOT NULL PRIMARY KEY COMMENT 'The name of the Style',")
						.append("linecolor INTEGER NOT NULL DEFAULT 1 COMMENT 'The line color of the Style',").append("lineopacity DOUBLE NOT NULL DEFAULT 1 COMMENT 'The line opacity of the Style',").append("linewidth INTEGER NOT NULL DEFAULT 2 COMMENT 'The line width of the Style',")
						.append("fillcolor INTEGER NOT NULL DEFAULT 16777215 COMMENT 'The line width of the Style',").append("fillopacity DOUBLE NOT NULL DEFAULT 1 COMMENT 'The line width of the Style'").append(");").toString());
		sm.executeUpdate(new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(this.dbInfos[3]).append("layers(").append("name VARCHAR(50) NOT NULL PRIMARY KEY COMMENT 'The name of the Layer',")
				.append("displayname VARCHAR(50) NOT NULL COMMENT 'The display-name of the Layer',").append("minzoom INTEGER UNSIGNED NOT NULL DEFAULT 0 COMMENT 'The minzoom of the Layer',").append("hide TINYINT(1) UNSIGNED NOT NULL DEFAULT FALSE COMMENT 'If the Layer is hidden by default',")
				.append("priority INTEGER UNSIGNED NOT NULL DEFAULT 0 COMMENT 'The priority of the Layer',")
				.append("head TINYINT(1) UNSIGNED NOT NULL DEFAULT FALSE COMMENT 'If the display-name of the Layer should be used as headline'").append(");").toString());
		sm.executeUpdate(new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(this.dbInfos[3]).append("paths(").append("name VARCHAR(50) NOT NULL PRIMARY KEY COMMENT 'The name of the Path',")
				.append("world VARCHAR(50) NOT NULL COMMENT 'The name of the World, where the Path is in',").append("style VARCHAR(50) NOT NULL COMMENT 'The name of the style, the Path has',").append("layer VARCHAR(50) NOT NULL COMMENT 'The name of the layer, the Path has',")
				.append("fromdesc VARCHAR(50) COMMENT 'Where the Path comes from',").append("todesc VARCHAR(50) COMMENT 'Where the Path goes to',")
				.append("connected TINYINT(1) UNSIGNED NOT NULL DEFAULT FALSE COMMENT 'If the Path has an EndpointConnection',").append("hidename TINYINT(1) UNSIGNED NOT NULL DEFAULT FALSE COMMENT 'If the name of the Path should be hidden',")
				.append("hidefrom TINYINT(1) UNSIGNED NOT NULL DEFAULT FALSE COMMENT 'If From should be hidden',").append("hideto TINYINT(1) UNSIGNED NOT NULL DEFAULT FALSE COMMENT 'If To should be hidden'").append(");").toString());
		sm.executeUpdate(
				new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(this.dbInfos[3]).append("stations(").append("name VARCHAR(50) NOT NULL PRIMARY KEY COMMENT 'The name of the Station',")
						.append("style VARCHAR(50) NOT NULL COMMENT 'The name of the style, the Station has',").append("layer VARCHAR(50) NOT NULL COMMENT 'The name of the layer, the Station has',")
						.append("hidename TINYINT(1) UNSIGNED NOT NULL DEFAULT FALSE COMMENT 'If the name of the Station should be hidden'").append(");").toString());
	}

	/*
	 * Methods to handle the connection.
	 */

	/**
	 * Closes the database connection. DynTrack calls this when it is disabled.
	 */
	void close() throws SQLException {
		// Closing the connection also releases the shared Statement.
		con.close();
		Language.consoleInfo("Disconnected from the Database.");
	}

	/**
	 * Prepares a statement and binds the given values as strings to its
	 * parameters, in order.
	 */
	private PreparedStatement prepare(String sql, Object... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			ps.setString(i + 1, String.valueOf(values[i]));
		return ps;
	}

	/**
	 * Returns the given table name quoted as an SQL identifier.
	 */
	private static String table(String name) {
		// Backticks inside the name are doubled so that the whole string stays one identifier. For
		// example, a`b becomes `a``b`.
		return "`" + name.replace("`", "``") + "`";
	}

	/*
	 * Methods to handle paths.
	 */

	/**
	 * Saves a Path in the database. If there's a Path with the same name, its
	 * values are updated.
	 * 
	 * @param p
	 *            The Path to save.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	void savePath(Path p) throws SQLException {
		boolean exists;
		// The name is compared as it is, in every lookup, update and delete by name in this class.
		// first() only reports whether at least one row came back.
		try (PreparedStatement ps = prepare(new StringBuilder("SELECT * FROM ").append(dbInfos[3]).append("paths WHERE name = ?;").toString(), p.getName())) {
			exists = ps.executeQuery().first();
		}
		if (exists) {
			// If the path exists:
			// Update all the values.
			try (PreparedStatement ps = prepare(new StringBuilder("UPDATE ").append(dbInfos[3]).append("paths SET ").append("world = ?,").append("style = ?,")
					.append("layer = ?,").append("fromdesc = ?,").append("todesc = ?,")
					.append("connected = ").append(p.isConnected()).append(",").append("hidename = ").append(p.isNameHidden()).append(",").append("hidefrom = ").append(p.isFromHidden()).append(",").append("hideto = ").append(p.isToHidden()).append(" ")
					.append("WHERE name = ?;").toString(), p.getWorld().getName(), p.getStyle().getName(), p.getLayer().getName(), p.getFrom(), p.getTo(), p.getName())) {
				ps.executeUpdate();
			}
		} else {
			// If the path doesn't exist:
			// Add a row to the path-table.
			try (PreparedStatement ps = prepare(new StringBuilder("INSERT INTO ").append(dbInfos[3]).append("paths(name, world, style, layer, fromdesc, todesc, connected, hidename, hidefrom, hideto)").append("VALUES(")
					.append("?,").append("?,").append("?,").append("?,")
					.append("?,").append("?,").append(p.isConnected()).append(",").append(p.isNameHidden()).append(",").append(p.isFromHidden()).append(",")
					.append(p.isToHidden()).append(");").toString(), p.getName(), p.getWorld().getName(), p.getStyle().getName(), p.getLayer().getName(), p.getFrom(), p.getTo())) {
				ps.executeUpdate();
			}
		}

		// Delete and recreate the table for the tracklist, so it holds the current locations.
		sm.executeUpdate(new StringBuilder("DROP TABLE IF EXISTS ").append(table(dbInfos[3] + "path_" + p.getName())).append(";").toString());
		sm.executeUpdate(new StringBuilder("CREATE TABLE ").append(table(dbInfos[3] + "path_" + p.getName())).append("(").append("id INTEGER NOT NULL PRIMARY KEY COMMENT 'The number of the trackpoint',")
				.append("xloc DOUBLE NOT NULL,").append("yloc DOUBLE NOT NULL,").append("zloc DOUBLE NOT NULL").append(");").toString());

		// Add data to the list.
		for (int i = 0; i < p.getLocationList().size(); i++)
			sm.executeUpdate(new StringBuilder("INSERT INTO ").append(table(dbInfos[3] + "path_" + p.getName())).append("(id, xloc, yloc, zloc)").append("VALUES(").append(i).append(",").append(p.getLocationList().get(i).getX())
					.append(",").append(p.getLocationList().get(i).getY()).append(",").append(p.getLocationList().get(i).getZ()).append(");").toString());
	}

	/**
	 * Loads a Path from the database. If there's no Path with the given name,
	 * the method returns <code>null</code>.
	 * <p>
	 * If there's any DynTrack-problem (mostly a missing parent-Style or
	 * -Layer), this method will attempt to return <code>null</code>.
	 * 
	 * @param name
	 *            The name of the Path to load.
	 * @return The Path with the given name.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	Path loadPath(String name) throws SQLException {
		// Returns null in two cases: when no row matches, and when the stored style or layer is
		// not known to DYNTRACK. The world is looked up by name and is not checked, so it may be
		// null.
		try (PreparedStatement ps = prepare(new StringBuilder("SELECT * FROM ").append(dbInfos[3]).append("paths WHERE name = ?;").toString(), name)) {
			ResultSet res = ps.executeQuery();

			if (!res.next())
				return null;

			Path p;
			World world = DYNTRACK.getDynTrackPlugin().getServer().getWorld(res.getString("world"));
			boolean hideName = res.getBoolean("hidename"), hideFrom = res.getBoolean("hidefrom"), hideTo = res.getBoolean("hideto"), connected = res.getBoolean("connected");
			String from = res.getString("fromdesc"), to = res.getString("todesc");
			Style style = DYNTRACK.getStyle(res.getString("style"));
			Layer layer = DYNTRACK.getLayer(res.getString("layer"));

			if (style == null || layer == null)
				return null;

			p = new Path(name, world, style, layer, new ArrayList<Location>(), hideName, from, hideFrom, to, hideTo, connected);

			// Add data to the list.
			res = sm.executeQuery(new StringBuilder("SELECT * FROM ").append(table(dbInfos[3] + "path_" + p.getName())).append(";").toString());
			double x, y, z;

			while (res.next()) {
				x = res.getDouble("xloc");
				y = res.getDouble("yloc");
				z = res.getDouble("zloc");
				p.addLocation(new Location(world, x, y, z));
			}

			return p;
		}
	}

	/**
	 * Deletes the Path with the given name from the database.
	 * 
	 * @param name
	 *            The name of the Path to delete.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	void deletePath(String name) throws SQLException {
		try (PreparedStatement ps = prepare(new StringBuilder("DELETE FROM ").append(dbInfos[3]).append("paths WHERE name = ?;").toString(), name)) {
			ps.executeUpdate();
		}
		// The row and the point table are removed in two separate statements. If the first one
		// succeeds, the drop still runs even when no row matched. IF EXISTS keeps the drop from
		// failing when no table was ever created.
		sm.executeUpdate(new StringBuilder("DROP TABLE IF EXISTS ").append(table(dbInfos[3] + "path_" + name)).append(";").toString());
	}

	/**
	 * Returns a List, containing the names of all Paths of the database.
	 * 
	 * @return The names of the Paths in a List.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	List<String> getPathNames() throws SQLException {
		// The shared Statement is reused here. Executing another query on it closes the ResultSet
		// it returned before, so callers must finish with one result before starting the next.
		ResultSet res = sm.executeQuery(new StringBuilder("SELECT name FROM ").append(dbInfos[3]).append("paths;").toString());

		List<String> names = new ArrayList<String>();

		while (res.next())
			names.add(res.getString("name"));

		return names;
	}

	/*
	 * Methods to handle styles.
	 */

	/**
	 * Saves a Style in the database. If there's a Style with the same name, it
	 * is overridden.
	 * 
	 * @param s
	 *            The Style to save.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	void saveStyle(Style s) throws SQLException {
		boolean exists;
		try (PreparedStatement ps = prepare(new StringBuilder("SELECT * FROM ").append(dbInfos[3]).append("styles WHERE name = ?;").toString(), s.getName())) {
			exists = ps.executeQuery().first();
		}
		if (exists) {
			// If the style exists:
			// Update all the values.
			try (PreparedStatement ps = prepare(new StringBuilder("UPDATE ").append(dbInfos[3]).append("styles SET ").append("linecolor = ").append(s.getLineColor()).append(",").append("lineopacity = ").append(s.getLineOpacity()).append(",")
					.append("linewidth = ").append(s.getLineWidth()).append(",").append("fillcolor = ").append(s.getFillColor()).append(",").append("fillopacity = ").append(s.getFillOpacity()).append(" ").append("WHERE name = ?;")
					.toString(), s.getName())) {
				ps.executeUpdate();
			}
		} else {
			// If the style doesn't exist:
			// Add a row to the style-table.
			try (PreparedStatement ps = prepare(new StringBuilder("INSERT INTO ").append(dbInfos[3]).append("styles(name, linecolor, lineopacity, linewidth, fillcolor, fillopacity)").append("VALUES(").append("?,")
					.append(s.getLineColor()).append(",").append(s.getLineOpacity()).append(",").append(s.getLineWidth()).append(",").append(s.getFillColor()).append(",").append(s.getFillOpacity()).append(");")
					.toString(), s.getName())) {
				ps.executeUpdate();
			}
		}
	}

	/**
	 * Loads a Style from the database. If there's no Style with the given name,
	 * the method returns <code>null</code>.
	 * 
	 * @param name
	 *            The name of the Style to load.
	 * @return The Style with the given name.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	Style loadStyle(String name) throws SQLException {
		try (PreparedStatement ps = prepare(new StringBuilder("SELECT * FROM ").append(dbInfos[3]).append("styles WHERE name = ?;").toString(), name)) {
			ResultSet res = ps.executeQuery();

			if (!res.next())
				return null;

			int lineColor = res.getInt("linecolor");
			double lineOpacity = res.getDouble("lineopacity");
			int lineWidth = res.getInt("linewidth");
			int fillColor = res.getInt("fillcolor");
			double fillOpacity = res.getDouble("fillopacity");

			return new Style(name, lineColor, lineOpacity, lineWidth, fillColor, fillOpacity);
		}
	}

	/**
	 * Deletes the Style with the given name from the database.
	 * 
	 * @param name
	 *            The name of the Style to delete.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	void deleteStyle(String name) throws SQLException {
		try (PreparedStatement ps = prepare(new StringBuilder("DELETE FROM ").append(dbInfos[3]).append("styles WHERE name = ?;").toString(), name)) {
			ps.executeUpdate();
		}
	}

	/**
	 * Returns a List, containing the names of all Styles of the database.
	 * 
	 * @return The names of the Styles in a List.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	List<String> getStyleNames() throws SQLException {
		ResultSet res = sm.executeQuery(new StringBuilder("SELECT name FROM ").append(dbInfos[3]).append("styles;").toString());

		List<String> names = new ArrayList<String>();

		while (res.next())
			names.add(res.getString("name"));

		return names;
	}

	/*
	 * Methods to handle layers.
	 */

	/**
	 * Saves a Layer in the database. If there's a Layer with the same name, it
	 * is overridden.
	 * 
	 * @param l
	 *            The Layer to save.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	void saveLayer(Layer l) throws SQLException {
		boolean exists;
		try (PreparedStatement ps = prepare(new StringBuilder("SELECT * FROM ").append(dbInfos[3]).append("layers WHERE name = ?;").toString(), l.getName())) {
			exists = ps.executeQuery().first();
		}
		if (exists) {
			// If the layer exists:
			// Update all the values.
			try (PreparedStatement ps = prepare(new StringBuilder("UPDATE ").append(dbInfos[3]).append("layers SET ").append("displayname = ?,").append("minzoom = ").append(l.getMinzoom()).append(",")
					.append("hide = ").append(l.isHidden()).append(",").append("priority = ").append(l.getPriority()).append(",").append("head = ").append(l.asHead()).append(" ").append("WHERE name = ?;").toString(),
					l.getDisplayName(), l.getName())) {
				ps.executeUpdate();
			}
		} else {
			// If the layer doesn't exist:
			// Add a row to the layer-table.
			try (PreparedStatement ps = prepare(new StringBuilder("INSERT INTO ").append(dbInfos[3]).append("layers(name, displayname, minzoom, hide, priority, head)").append("VALUES(").append("?,")
							.append("?,").append(l.getMinzoom()).append(",").append(l.isHidden()).append(",").append(l.getPriority()).append(",").append(l.asHead())
							.append(");").toString(), l.getName(), l.getDisplayName())) {
				ps.executeUpdate();
			}
		}
	}

	/**
	 * Loads a Layer from the database. If there's no Layer with the given name,
	 * the method returns <code>null</code>.
	 * 
	 * @param name
	 *            The name of the Layer to load.
	 * @return The Layer with the given name.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	Layer loadLayer(String name) throws SQLException {
		try (PreparedStatement ps = prepare(new StringBuilder("SELECT * FROM ").append(dbInfos[3]).append("layers WHERE name = ?;").toString(), name)) {
			ResultSet res = ps.executeQuery();

			if (!res.next())
				return null;

			String displayName = res.getString("displayname");
			boolean hide = res.getBoolean("hide");
			// The minzoom and priority columns are unsigned INTEGER, but they are read as short,
			// so the driver may reject or fail on values above the short range.
			short minzoom = res.getShort("minzoom");
			short priority = res.getShort("priority");
			boolean asHead = res.getBoolean("head");

			return new Layer(name, displayName, hide, minzoom, priority, asHead);
		}
	}

	/**
	 * Deletes the Layer with the given name from the database.
	 * 
	 * @param name
	 *            The name of the Layer to delete.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	void deleteLayer(String name) throws SQLException {
		try (PreparedStatement ps = prepare(new StringBuilder("DELETE FROM ").append(dbInfos[3]).append("layers WHERE name = ?;").toString(), name)) {
			ps.executeUpdate();
		}
	}

	/**
	 * Returns a List, containing the names of all Layers of the database.
	 * 
	 * @return The names of the Layers in a List.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	List<String> getLayerNames() throws SQLException {
		ResultSet res = sm.executeQuery(new StringBuilder("SELECT name FROM ").append(dbInfos[3]).append("layers;").toString());

		List<String> names = new ArrayList<String>();

		while (res.next())
			names.add(res.getString("name"));

		return names;
	}

	/*
	 * Methods to handle stations.
	 */

	/**
	 * Saves a Station in the database. If there's a Station with the same name,
	 * it is overridden.
	 * 
	 * @param st
	 *            The Station to save.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	void saveStation(Station st) throws SQLException {
		boolean exists;
		try (PreparedStatement ps = prepare(new StringBuilder("SELECT * FROM ").append(dbInfos[3]).append("stations WHERE name = ?;").toString(), st.getName())) {
			exists = ps.executeQuery().first();
		}
		if (exists) {
			// If the station exists:
			// Update all the values.
			try (PreparedStatement ps = prepare(new StringBuilder("UPDATE ").append(dbInfos[3]).append("stations SET ").append("style = ?,").append("layer = ?,")
					.append("hidename = ").append(st.isNameHidden()).append(" ").append("WHERE name = ?;").toString(), st.getStyle().getName(), st.getLayer().getName(), st.getName())) {
				ps.executeUpdate();
			}
		} else {
			// If the station doesn't exist:
			// Add a row to the station-table.
			try (PreparedStatement ps = prepare(new StringBuilder("INSERT INTO ").append(dbInfos[3]).append("stations(name, style, layer, hidename)").append("VALUES(").append("?,")
					.append("?,").append("?,").append(st.isNameHidden()).append(");").toString(), st.getName(), st.getStyle().getName(), st.getLayer().getName())) {
				ps.executeUpdate();
			}
		}

		// Delete and recreate the table.
		sm.executeUpdate(new StringBuilder("DROP TABLE IF EXISTS ").append(table(dbInfos[3] + "station_" + st.getName())).append(";").toString());
		// The path column is the primary key, so each path can appear at most once per station. A
		// duplicate would make the insert below throw.
		sm.executeUpdate(new StringBuilder("CREATE TABLE ").append(table(dbInfos[3] + "station_" + st.getName())).append("(").append("path VARCHAR(50) NOT NULL PRIMARY KEY COMMENT 'The connected paths',")
				.append("locationx DOUBLE NOT NULL COMMENT 'The x location, where the path is connected',").append("locationy DOUBLE NOT NULL COMMENT 'The y location, where the path is connected',")
				.append("locationz DOUBLE NOT NULL COMMENT 'The z location, where the path is connected'").append(");").toString());

		Path[] p = st.getPaths();
		// Walks the first getConnectionNumbers() entries of getPaths(), and each location comes
		// from getConnection for that path. The path is stored only by its name.
		for (int i = 0; i < st.getConnectionNumbers(); i++)
			try (PreparedStatement ps = prepare(new StringBuilder("INSERT INTO ").append(table(dbInfos[3] + "station_" + st.getName())).append("(path, locationx, locationy, locationz)").append("VALUES(").append("?,")
					.append(st.getConnection(p[i]).getX()).append(",").append(st.getConnection(p[i]).getY()).append(",").append(st.getConnection(p[i]).getZ()).append(");").toString(), p[i].getName())) {
				ps.executeUpdate();
			}
	}

	/**
	 * Loads a Station from the database. If there's no Station with the given
	 * name, the method returns <code>null</code>.
	 * <p>
	 * If there's any DynTrack-problem (mostly a missing parent-Style or
	 * -Layer), this method will attempt to return <code>null</code>.
	 * 
	 * @param name
	 *            The name of the Station to load.
	 * @return The Station with the given name.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	Station loadStation(String name) throws SQLException {
		try (PreparedStatement ps = prepare(new StringBuilder("SELECT * FROM ").append(dbInfos[3]).append("stations WHERE name = ?;").toString(), name)) {
			ResultSet res = ps.executeQuery();

			Hashtable<Path, Location> connections;

			if (!res.next())
				return null;
			Style style = DYNTRACK.getStyle(res.getString("style"));
			Layer layer = DYNTRACK.getLayer(res.getString("layer"));
			if (style == null || layer == null)
				return null;
			boolean hideName = res.getBoolean("hidename");

			// If a station row exists without its connection table, this query throws an
			// SQLException instead of returning null.
			res = sm.executeQuery(new StringBuilder("SELECT * FROM ").append(table(dbInfos[3] + "station_" + name)).append(";").toString());

			connections = new Hashtable<Path, Location>();
			double x, y, z;
			World w;
			Path p = null;

			while (res.next()) {
				p = DYNTRACK.getPath(res.getString("path"));
				// A connection whose path is no longer known to DYNTRACK is skipped without
				// notice. The station therefore loads with fewer connections, and saving it again
				// writes them out for good.
				if (p == null)
					continue;
				w = p.getWorld();
				x = res.getDouble("locationx");
				y = res.getDouble("locationy");
				z = res.getDouble("locationz");
				// The location takes the current world of the path, because only the coordinates
				// are stored. If the same path appeared twice, the later row would replace the
				// earlier one in the table.
				connections.put(p, new Location(w, x, y, z));
				p = null;
			}

			return new Station(name, style, layer, hideName, connections);
		}
	}

	/**
	 * Deletes the Station with the given name from the database.
	 * 
	 * @param name
	 *            The name of the Station to delete.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	void deleteStation(String name) throws SQLException {
		try (PreparedStatement ps = prepare(new StringBuilder("DELETE FROM ").append(dbInfos[3]).append("stations WHERE name = ?;").toString(), name)) {
			ps.executeUpdate();
		}
		sm.executeUpdate(new StringBuilder("DROP TABLE IF EXISTS ").append(table(dbInfos[3] + "station_" + name)).append(";").toString());
	}

	/**
	 * Returns a List, containing the names of all Stations of the database.
	 * 
	 * @return The names of the Stations in a List.
	 * @throws SQLException
	 *             if something goes wrong with the database.
	 */
	List<String> getStationNames() throws SQLException {
		ResultSet res = sm.executeQuery(new StringBuilder("SELECT name FROM ").append(dbInfos[3]).append("stations;").toString());

		List<String> names = new ArrayList<String>();

		while (res.next())
			names.add(res.getString("name"));

		return names;
	}
}
