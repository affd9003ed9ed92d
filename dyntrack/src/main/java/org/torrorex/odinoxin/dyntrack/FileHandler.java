/*
 * Persists the plugin's paths, styles, layers and stations as one YAML file per object, in
 * matching subfolders of the plugin data folder, and reads the database settings from config.yml.
 * Each kind has a save method that writes fields under fixed keys, an isValid check for those
 * keys' types, a load method that builds the object from a parsed file, and helpers that return
 * one file or the folder listing. Paths and stations store their style and layer by name only, so
 * callers resolve those objects before calling loadPath or loadStation. Locations and station
 * connections are flattened to bracketed strings and parsed back character by character.
 */
package org.torrorex.odinoxin.dyntrack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

class FileHandler {
	private final Plugin dynTrackPlugin;
	/**
	 * Used to look up paths by name and for its isNum test while parsing stored strings.
	 */
	private final DynTrack DYNTRACK;
	/**
	 * Parsed config.yml; loadConfig copies its values into useDatabase and databaseInfos.
	 */
	private YamlConfiguration config;
	private File configFile;
	private boolean useDatabase;
	/**
	 * These defaults hold only until loadConfig overwrites every entry from config.yml.
	 */
	private String[] databaseInfos = {"jdbc:mysql://localhost:3306/database", "root", "pass", "dyntrack"}; // {"database url", "user", "password", "table prefix"}
	
	FileHandler(DynTrack dynTrackObj) {
		DYNTRACK = dynTrackObj;
		dynTrackPlugin = DYNTRACK.getDynTrackPlugin();

		// FOLDERS & CONFIG ---------------------------------------------------------------------------------------------
		
		createFolders();
		
		configFile = new File(dynTrackPlugin.getDataFolder()+"/config.yml");
		// Defaults are written only when no config exists, so an existing config is not
		// overwritten here.
		if(!configFile.exists())
			createConfig();
		// Runs in both cases, so the fields take their values from the file rather than from
		// createConfig's in-memory object.
		loadConfig();
	}
	
	private void createFolders() {
		File f = new File(dynTrackPlugin.getDataFolder()+"");
		// mkdir creates a single level, so the data folder must exist before the subfolders below
		// are made; its result is ignored, and folders that already exist are left untouched.
		f.mkdir();
		
		f = new File(dynTrackPlugin.getDataFolder()+"/Paths/");
		f.mkdir();
		
		f = new File(dynTrackPlugin.getDataFolder()+"/Styles/");
		f.mkdir();
		
		f = new File(dynTrackPlugin.getDataFolder()+"/Layers/");
		f.mkdir();
		
		f = new File(dynTrackPlugin.getDataFolder()+"/Stations/");
		f.mkdir();
	}
	
	/**
	 * Builds a fresh config with default settings and saves it; a failed save is only printed, and
	 * loadConfig then reads whatever is on disk.
	 */
	void createConfig() {
		config = new YamlConfiguration();
		config.options().header("This is the configuration file for DynTrack.");
		config.set("useDatabase", false);
		config.set("database", "jdbc:mysql://localhost:3306/database");
		config.set("user", "root");
		config.set("password", "pass");
		config.set("dbprefix", "dyntrack_");
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void loadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		useDatabase = config.getBoolean("useDatabase");
		databaseInfos[0] = config.getString("database");
		databaseInfos[1] = config.getString("user");
		databaseInfos[2] = config.getString("password");
		databaseInfos[3] = config.getString("dbprefix");		
	}
	
	// PATHS ------------------------------------------------------------------------------------------------------------
	
	boolean savePath(Path p) {
		// The file is named after the path, so saving again under the same name replaces the
		// earlier file.
		File f = new File(dynTrackPlugin.getDataFolder()+"/Paths/"+p.getName()+".yml");
		YamlConfiguration yml = new YamlConfiguration();
		yml.options().header("This is a path of DynTrack. Every change you commit, could destroy the file!\nUse the ingame-commands instead.");
		
		yml.set("name", p.getName());
		yml.set("world", p.getWorld().getName());
		yml.set("from", p.getFrom());
		yml.set("to", p.getTo());
		// Style and layer are saved by name only; loadPath does not read these keys and takes the
		// resolved objects from its caller.
		yml.set("style", p.getStyle().getName());
		yml.set("layer", p.getLayer().getName());
		yml.set("connected", p.isConnected());
		yml.set("hideName", p.isNameHidden());
		yml.set("hideFrom", p.isFromHidden());
		yml.set("hideTo", p.isToHidden());
		// The points are stored as one string such as {[1.0;2.0;3.0][4.0;5.0;6.0]}, which
		// stringToLocList parses back.
		yml.set("locList", locListToString(p.getLocationList()));
		
		try {
			yml.save(f);
			return true;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Expects a file that passed isValidPathYml; the world is looked up by name on the server and
	 * passed to every parsed Location.
	 */
	Path loadPath(YamlConfiguration yml, Style style, Layer layer) {
		String name = yml.getString("name");
		World world = dynTrackPlugin.getServer().getWorld(yml.getString("world"));
		String from = yml.getString("from");
		String to = yml.getString("to");
		boolean connected = yml.getBoolean("connected");
		boolean hideName = yml.getBoolean("hideName");
		boolean hideFrom = yml.getBoolean("hideFrom");
		boolean hideTo = yml.getBoolean("hideTo");
		// Null when the stored string is not wrapped in braces.
		List<Location> locList = stringToLocList(yml.getString("locList"), world);
		
		return new Path(name, world, style, layer, locList, hideName, from, hideFrom, to, hideTo, connected);
	}

	/**
	 * Checks the type of every key that savePath writes, including style and layer, so a caller
	 * can reject a file before resolving names or loading it.
	 */
	boolean isValidPathYml(YamlConfiguration yml) {
		if(yml.isString("name") && yml.isString("world") && yml.isString("from") && yml.isString("to") &&
				yml.isString("style") && yml.isString("layer") && yml.isBoolean("connected") && yml.isBoolean("hideName") && 
				yml.isBoolean("hideFrom") && yml.isBoolean("hideTo") && yml.isString("locList"))
			return true;
		return false;
	}

	File getPathFile(String pathName) {
		return new File(dynTrackPlugin.getDataFolder()+"/Paths/"+pathName+".yml");
	}

	File[] getPathFiles() {
		// listFiles gives null when the folder is missing or cannot be read, so callers have to
		// handle that case.
		return new File(dynTrackPlugin.getDataFolder()+"/Paths/").listFiles();
	}

	// STYLES -----------------------------------------------------------------------------------------------------------
	
	boolean saveStyle(Style s) {
		File f = new File(dynTrackPlugin.getDataFolder()+"/Styles/"+s.getName()+".yml");
		YamlConfiguration yml = new YamlConfiguration();
		yml.options().header("This is a style of DynTrack. Every change you commit, could destroy the file!\nUse the ingame-commands instead.");
		
		yml.set("name", s.getName());
		yml.set("linecolor", s.getLineColor());
		yml.set("lineopacity", s.getLineOpacity());
		yml.set("linewidth", s.getLineWidth());
		yml.set("fillcolor", s.getFillColor());
		yml.set("fillopacity", s.getFillOpacity());
		
		try {
			yml.save(f);
			return true;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Colors are read as ints and opacities as doubles, the same types isValidStyleYml demands.
	 */
	Style loadStyle(YamlConfiguration yml) {
		String name = yml.getString("name");
		int lineColor = yml.getInt("linecolor");
		double lineOpacity = yml.getDouble("lineopacity");
		int lineWidth = yml.getInt("linewidth");
		int fillColor = yml.getInt("fillcolor");
		double fillOpacity = yml.getDouble("fillopacity");
		
		return new Style(name, lineColor, lineOpacity, lineWidth, fillColor, fillOpacity);
	}

	boolean isValidStyleYml(YamlConfiguration yml) {
		if(yml.isString("name") && yml.isInt("linecolor") && yml.isInt("linewidth") && yml.isDouble("lineopacity") && 
				yml.isInt("fillcolor") && yml.isDouble("fillopacity"))
			return true;
		return false;
	}

	File getStyleFile(String styleName) {
		return new File(dynTrackPlugin.getDataFolder()+"/Styles/"+styleName+".yml");
	}

	File[] getStyleFiles() {
		return new File(dynTrackPlugin.getDataFolder()+"/Styles/").listFiles();
	}
	
	// LAYERS -----------------------------------------------------------------------------------------------------------
	
	boolean saveLayer(Layer l) {
		File f = new File(dynTrackPlugin.getDataFolder()+"/Layers/"+l.getName()+".yml");
		YamlConfiguration yml = new YamlConfiguration();
		yml.options().header("This is a layer of DynTrack. Every change you commit, could destroy the file!\nUse the ingame-commands instead.");
		
		yml.set("name", l.getName());
		yml.set("displayName", l.getDisplayName());
		yml.set("minzoom", l.getMinzoom());
		yml.set("hide", l.isHidden());
		yml.set("priority", l.getPriority());
		yml.set("headline", l.asHead());
		
		try {
			yml.save(f);
			return true;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	Layer loadLayer(YamlConfiguration yml) {
		String name = yml.getString("name");
		String displayName = yml.getString("displayName");
		boolean hide = yml.getBoolean("hide");
		// Values are read as int and narrowed to short, so a stored 40000 would wrap to -25536.
		short minzoom = (short) yml.getInt("minzoom");
		short priority = (short) yml.getInt("priority");
		boolean head = yml.getBoolean("headline");
		
		return new Layer(name, displayName, hide, minzoom, priority, head);
	}

	boolean isValidLayerYml(YamlConfiguration yml) {
		if(yml.isString("name") && yml.isString("displayName") && yml.isInt("minzoom") && yml.isBoolean("hide") && yml.isInt("priority") && yml.isBoolean("headline"))
			return true;
		return false;
	}

	File getLayerFile(String layerName) {
		return new File(dynTrackPlugin.getDataFolder()+"/Layers/"+layerName+".yml");
	}

	File[] getLayerFiles() {
		return new File(dynTrackPlugin.getDataFolder()+"/Layers/").listFiles();
	}
	
	// STATIONS ---------------------------------------------------------------------------------------------------------
	
	boolean saveStation(Station st) {
		File f = new File(dynTrackPlugin.getDataFolder()+"/Stations/"+st.getName()+".yml");
		YamlConfiguration yml = new YamlConfiguration();
		yml.options().header("This is a Station of DynTrack. Every change you commit, could destroy the file!\nUse the ingame-commands instead.");
		
		yml.set("name", st.getName());
		yml.set("style", st.getStyle().getName());
		yml.set("layer", st.getLayer().getName());
		// Stored as {(pathName,[x;y;z])...}, pairing each path name with the location
		// getConnection returns for it.
		yml.set("connections", connectionToString(st));
		yml.set("hidename", st.isNameHidden());
		
		try {
			yml.save(f);
			return true;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The connections string is resolved through DYNTRACK.getPath, so paths need to be loaded
	 * before stations for their connections to be kept.
	 */
	Station loadStation(YamlConfiguration yml, Style style, Layer layer) {
		return new Station(yml.getString("name"), style, layer, yml.getBoolean("hidename"), stringToHashTable(yml.getString("connections")));
	}

	boolean isValidStationYml(YamlConfiguration yml) {
		if(yml.isString("name") && yml.isString("style") && yml.isString("layer") && yml.isString("connections") && yml.isBoolean("hidename"))
			return true;
		return false;
	}

	File getStationFile(String stationName) {
		return new File(dynTrackPlugin.getDataFolder()+"/Stations/"+stationName+".yml");
	}

	File[] getStationFiles() {
		return new File(dynTrackPlugin.getDataFolder()+"/Stations/").listFiles();
	}

	boolean isDatabaseInUse() {
		return useDatabase;
	}
	
	void setDatabaseInUse(boolean b) {
		useDatabase = b;
	}

	String[] getDatabaseInfos() {
		// Returns the field itself, not a copy, so a change made by one caller is seen by every
		// later caller.
		return databaseInfos;
	}

	// "[1.0;2.0;3.0]"
	private String locToString(Location loc) {
		String s = "[";
		s += loc.getX()+";";
		s += loc.getY()+";";
		s += loc.getZ()+"]";
		return s;
	}
	
	// "[1.0;2.0;3.0]"
	private Location stringToLoc(String s, World w) {
		// Starts at 0,0,0 in the given world; a coordinate whose terminator never appears stays 0.
		Location loc = new Location(w, 0, 0, 0);
		boolean wasX = false;
		String tmp = "";
		// For [1.0;2.0;3.0], the characters accepted by DYNTRACK.isNum collect in tmp; the first
		// ';' parses them as X, the second as Y, and ']' as Z, with tmp cleared after each ';'.
		for(int i = 0; i < s.length(); i++) {
			if(s.charAt(i) == '[') continue;
			else if(s.charAt(i) == ';') {
				// wasX flips after the first ';', so every later ';' writes Y.
				if(!wasX) {
					loc.setX(Double.parseDouble(tmp));
					wasX = true;
				} else {
					loc.setY(Double.parseDouble(tmp));
				}
				tmp = "";
			} else if(s.charAt(i) == ']') loc.setZ(Double.parseDouble(tmp));
			else if(DYNTRACK.isNum(s.charAt(i)))
				tmp += s.charAt(i);
		}
		
		return loc;
	}
	
	private String locListToString(List<Location> locList) {
		// An empty list gives {}, which stringToLocList reads back as an empty list.
		String s = "{";
		for(int i = 0; i < locList.size(); i++)
			s += locToString(locList.get(i));
		s += "}";
		
		return s;
	}
	
	// "{[1.0;2.0;3.0][4.0;5.0;6.0]}"
	private List<Location> stringToLocList(String s, World w) {
		// Any string not wrapped in braces yields null rather than an empty list.
		if(!s.startsWith("{") || !s.endsWith("}"))
			return null;

		List<Location> locList = new ArrayList<Location>();
		int from = 0;
		// from marks the latest '[' and each ']' cuts from there inclusive, so
		// {[1.0;2.0;3.0][4.0;5.0;6.0]} yields two substrings and two Locations.
		for(int i = 0; i < s.length(); i++) {
			if(s.charAt(i) == '[')
				from = i;
			if(s.charAt(i) == ']')
				locList.add(stringToLoc(s.substring(from, i+1), w));
		}

		return locList;
	}
	
	private String connectionToString(Station st) {
		Path[] p = st.getPaths();
		String s = "{";
		
		// Reads getConnectionNumbers entries of the getPaths array, writing each path's name and
		// then its connection location.
		for(int i = 0; i < st.getConnectionNumbers(); i++) {
			s += "(";
			s += p[i].getName()+",";
			s += locToString(st.getConnection(p[i]));
			s += ")";
		}
		s += "}";
		
		return s;
	}
	
	// "{(name,[0.0;1.0;2.0])(name2,[3.0;4.0;5.0])}"
	private Hashtable<Path, Location> stringToHashTable(String s) {
		// Returns null, not an empty table, when the braces are missing; {} gives an empty table.
		if(!s.startsWith("{") || !s.endsWith("}"))
			return null;

		Hashtable<Path, Location> ht = new Hashtable<Path, Location>();
		Path p = null;
		String tmp = "";
		int from = 0;
		for(int i = 0; i < s.length(); i++) {
			// Braces and parentheses reset tmp, so the coordinate characters appended between '['
			// and ']' are dropped at ')' before the next name starts.
			if(s.charAt(i) == '(' || s.charAt(i) == '{' || s.charAt(i) == '}' || s.charAt(i) == ')') tmp = "";
			else if(s.charAt(i) == ',') {
				// The name gathered since '(' is resolved here; a null result makes the following
				// ']' skip that connection.
				p = DYNTRACK.getPath(tmp);
				tmp = "";
			} else if(s.charAt(i) == '[') from = i;
			else if(s.charAt(i) == ']') {
				if(p != null) {
					// Tracing {(a,[0.0;1.0;2.0])}: 'a' collects in tmp, ',' resolves path a, '['
					// marks the start, and ']' parses [0.0;1.0;2.0] in that path's world and
					// stores it under the path; clearing p means a stray ']' adds nothing.
					ht.put(p, stringToLoc(s.substring(from, i+1), p.getWorld()));
					p = null;
				}
			} 
			else
				tmp += s.charAt(i);
		}

		return ht;
	}
}
