/*
 * Main plugin class that keeps the in-memory registries of styles, layers, paths and stations,
 * together with the active recorders and setups. At enable it chooses file or database storage,
 * then loads every entity kind from that storage. Styles and layers load first, because paths and
 * stations resolve their style and layer by name from the lists already filled. Saves write to
 * storage first and only then update the lists and the map through the dynmap handler. Deletes
 * refuse while other entities still reference the target, and they only touch the lists after
 * storage succeeds.
 */
package org.torrorex.odinoxin.dyntrack;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class DynTrack extends JavaPlugin {
	/**
	 * Joined with dots by getVersion, so {2, 0, 323} becomes "2.0.323".
	 */
	private final static short[] VERSION = {2, 0, 323};
	
	private FileHandler fh;
	private DBHandler dbHandler;
	private DynmapHandler dynmapHandler;
	private PermHandler permHandler;
	
	/**
	 * Set once in onEnable and cleared there if the connection fails. Every load, save and delete
	 * method branches on it to choose between fh and dbHandler.
	 */
	private boolean useDatabase;
	
	/**
	 * Lookups in these four lists are linear scans on exact name equality and return the first
	 * match. The getters hand out these same lists, not copies.
	 */
	private List<Path> paths;
	private List<Style> styles;
	private List<Layer> layers;
	private List<Station> stations;
	
	/**
	 * Every recorder and setup in these lists is also registered as a Bukkit event listener while
	 * it stays in the list.
	 */
	private List<Recorder> recList;
	private List<Setup> setupList;
	
	/**
	 * Closes the database before clearing the map. Layers are removed last, after the paths and
	 * stations placed on them.
	 */
	public void onDisable() {
		Language.consoleInfo("Stopping...");
		
		if(dbHandler != null) {
			try {
				dbHandler.close();
			}catch(SQLException e) {
				Language.consoleBug(e.getMessage());
			}
		}
		dbHandler = null;
		
		for(int i = 0; i < paths.size(); i++) {
			dynmapHandler.removePath(paths.get(i));
		}
		for(int i = 0; i < stations.size(); i++) {
			dynmapHandler.removeStation(stations.get(i));
		}
		for(int i = 0; i < layers.size(); i++) {
			dynmapHandler.removeLayer(layers.get(i));
		}
		
		Language.consoleInfo("Stopped");
	}
	
	/**
	 * The lists are created before anything else, because loadAll and the metrics plotters read
	 * them.
	 */
	public void onEnable() {
		Language.consoleInfo("Starting...");
		
		paths = new ArrayList<Path>();
		styles = new ArrayList<Style>();
		layers = new ArrayList<Layer>();
		stations = new ArrayList<Station>();
		
		recList = new ArrayList<Recorder>();
		setupList = new ArrayList<Setup>();
				
		fh = new FileHandler(this);
		
		// The storage choice has to be known before the handlers are built and before anything is
		// loaded.
		useDatabase = fh.isDatabaseInUse();
		if(useDatabase) {
			try {
				dbHandler = new DBHandler(this, fh.getDatabaseInfos());
				Language.consoleInfo("Connected to the Database.");
			}catch(SQLException e) {
				Language.consoleBug("Could not connect to the Database. Perhaps this will help you: ");
				Language.consoleBug(e.getMessage());
				
				Language.consoleWarn("DynTrack will not use the Database. It will use files to save Paths, Styles and Layers.");
				// Falls back to file storage for the rest of the session, so every later call
				// takes the fh branch.
				useDatabase = false;
			}
		}
		
		permHandler = new PermHandler(this);
		
		CmdHandler cmdHandler = new CmdHandler(this);
		// Both command names share one executor instance.
		this.getCommand("dynTrack").setExecutor(cmdHandler);
		this.getCommand("dynTr").setExecutor(cmdHandler);
		
		// Must exist before loadAll, because addPath and addStation push every loaded entity to
		// it.
		dynmapHandler = new DynmapHandler(this);					
		
		loadAll();
		
		try {
			// Each plotter reads the live list size on each call, so the reported counts follow
			// later additions and deletions. An IOException here is only logged and does not stop
			// the plugin.
			Metrics metrics = new Metrics(this);			
			metrics.addCustomData(new Metrics.Plotter("Paths") {
					@Override
					public int getValue() {
						return paths.size();
					}
			});
			metrics.addCustomData(new Metrics.Plotter("Styles") {
				@Override
				public int getValue() {
					return styles.size();
				}
			});
			metrics.addCustomData(new Metrics.Plotter("Layers") {
				@Override
				public int getValue() {
					return layers.size();
				}
			});
			metrics.addCustomData(new Metrics.Plotter("Stations") {
				@Override
				public int getValue() {
					return stations.size();
				}
			});
			
			metrics.start();
			
			Language.consoleInfo("Connected with MCStats.");
		}catch(IOException e) {
			Language.consoleWarn("Cannot connect to MCStats. Does not matter.");
			Language.consoleBug(e.getMessage());
			Language.consoleWarn("Ignore it.");
		}
		
		Language.consoleInfo("Started!");
	}
	
	/**
	 * Order matters: paths and stations look up their style and layer in the lists filled by the
	 * first two passes. An entity whose style or layer failed to load is therefore skipped and
	 * counted as not loaded.
	 */
	private void loadAll() {
		int loaded = 0;
		int max = -1;
		
		if(!useDatabase) {
			File[] f = fh.getStyleFiles();
			max = f.length;
			for(int i = 0; i < max; i++) {
				// The entity name is the file name without ".yml", so "rail.yml" gives "rail".
				if(this.loadStyle(f[i].getName().replace(".yml", ""))) {
					loaded++;
				}
			}
		}else {
			try {
				List<String> names = dbHandler.getStyleNames();
				max = names.size();
				for(int i = 0; i < max; i++) {
					if(this.loadStyle(names.get(i))) {
						loaded++;
					}
				}
			}catch(SQLException e) {
				Language.consoleBug("Could not load all the Styles. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
			} 
		}
		
		Language.consoleInfo("Loaded " + loaded + " of " + max + " Styles.");
		
		// The loaded count is reset before each kind, so every summary line counts only that kind.
		loaded = 0;
		if(!useDatabase) {
			File[] f = fh.getLayerFiles();
			max = f.length;
			for(int i = 0; i < max; i++) {
				if(this.loadLayer(f[i].getName().replace(".yml", ""))) {
					loaded++;
				}
			}
		}else {
			try {
				List<String> names = dbHandler.getLayerNames();
				max = names.size();
				for(int i = 0; i < max; i++) {
					if(this.loadLayer(names.get(i))) {
						loaded++;
					}
				}
			}catch(SQLException e) {
				Language.consoleBug("Could not load all the Layers. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
			}
		}
		
		Language.consoleInfo("Loaded " + loaded + " of " + max + " Layers.");
		
		loaded = 0;
		if(!useDatabase) {
			File[] f = fh.getPathFiles();
			max = f.length;
			for(int i = 0; i < max; i++) {
				if(this.loadPath(f[i].getName().replace(".yml", ""))) {
					loaded++;
				}
			}
		}else {
			try {
				List<String> names = dbHandler.getPathNames();
				max = names.size();
				for(int i = 0; i < max; i++) {
					if(this.loadPath(names.get(i))) {
						loaded++;
					}
				}
			}catch(SQLException e) {
				Language.consoleBug("Could not load all the Paths. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
			}
		}
		
		Language.consoleInfo("Loaded " + loaded + " of " + max  + " Paths.");
		
		loaded = 0;
		if(!useDatabase) {
			File[] f = fh.getStationFiles();
			max = f.length;
			for(int i = 0; i < max; i++) {
				if(this.loadStation(f[i].getName().replace(".yml", ""))) {
					loaded++;
				}
			}
		}else {
			try {
				List<String> names = dbHandler.getStationNames();
				max = names.size();
				for(int i = 0; i < max; i++) {
					if(this.loadStation(names.get(i))) {
						loaded++;
					}
				}
			}catch(SQLException e) {
				Language.consoleBug("Could not load all the Stations. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
			}
		}
		
		Language.consoleInfo("Loaded " + loaded + " of " + max + " Stations.");
	}
	
	/**
	 * Exact, case-sensitive match on the name. Returns null when no path has that name.
	 */
	Path getPath(String pathName) {
		for(int i = 0; i < paths.size(); i++) {
			if(paths.get(i).getName().equals(pathName)) {
				return paths.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * The file branch checks that the file exists and that the YAML is valid, then resolves style
	 * and layer from the names stored in it. Any failure logs, returns false and adds nothing. The
	 * database branch leaves building the full object to dbHandler.loadPath.
	 */
	private boolean loadPath(String name) {
		if(!useDatabase) {
			File f = fh.getPathFile(name);
			if(!f.exists()) {
				Language.consoleBug("File for the Path " + name + " not found!");
				return false;
			}
			
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
			if(!fh.isValidPathYml(yml)) {
				Language.consoleBug("Path-configuration for the Path " + name + " is not valid!");
				return false;
			}
			
			Style style = this.getStyle(yml.getString("style"));
			if(style == null) {
				Language.consoleBug("Could not load Path " + name + ", because the Style of the Path could not be found.");
				return false;
			}
			
			Layer layer = this.getLayer(yml.getString("layer"));
			if(layer == null) {
				Language.consoleBug("Could not load Path " + name + ", because the Layer of the Path could not be found.");
				return false;
			}
			
			Path p = fh.loadPath(yml, style, layer);
			
			Language.consoleInfo("Loaded Path " + p.getName() + " from File.");
			
			// removeOld is false because nothing with this name was loaded before during startup.
			this.addPath(p, false);
			return true;		
		}else {
			try {
				Path p = dbHandler.loadPath(name);
				Language.consoleInfo("Loaded Path " + p.getName() + " from Database.");
				
				this.addPath(p, false);
				return true;				
			}catch(SQLException e) {
				Language.consoleBug("Could not load the Path " + name + " from the Database. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
				return false;
			}			
		}		
	}
	
	/**
	 * Passes add=true, so a successful write also replaces the entry in the list and redraws it on
	 * the map.
	 */
	boolean savePath(Path p) {
		if(!useDatabase) {
			return savePathInFile(p, true);
		}else {
			return savePathInDatabase(p, true);
		}	
	}
	
	/**
	 * With add=false the caller only writes to storage, and the list and map stay unchanged. An
	 * SQLException returns false before anything is added.
	 */
	boolean savePathInDatabase(Path p, boolean add) {
		try {
			dbHandler.savePath(p);
			
			if(add) {
				addPath(p, true);
			}
			
			Language.consoleInfo("Saved Path " + p.getName() + " in the Database.");
			return true;
		}catch(SQLException e) {
			Language.consoleInfo("Could not save Path " + p.getName() + " in the Database. Perhaps this will help you:");
			Language.consoleBug(e.getMessage());
			return false;
		}
	}
	
	/**
	 * fh.savePath reports failure by returning false, not by throwing. In that case the list is
	 * left untouched.
	 */
	boolean savePathInFile(Path p, boolean add) {
		if(fh.savePath(p)) {
			Language.consoleInfo("Saved Path " + p.getName() + " in file.");
			
			if(add) {
				addPath(p, true);
			}
			return true;
		}else {
			Language.consoleBug("Could not save Path " + p.getName() + " in file!");
			return false;
		}
	}
	
	/**
	 * With removeOld, only the first entry equal to p is removed. The new object is always
	 * appended, so a replaced path moves to the end of the list before it is pushed to the map.
	 */
	private void addPath(Path p, boolean removeOld) {
		if(removeOld) {
			for(int i = 0; i < paths.size(); i++) {
				if(paths.get(i).equals(p)) {
					paths.remove(i);
					break;
				}
			}
		}
		paths.add(p);
		dynmapHandler.add(p);
	}
	
	/**
	 * Refuses when the name is unknown or when any station is connected to the path. Storage is
	 * deleted first, and only after that succeeds are the map marker and the list entry removed,
	 * so a failed delete leaves the registry as it was.
	 */
	boolean deletePath(String pathName) {
		Path p = getPath(pathName);
		if(p == null) {
			return false;
		}
		
		for(int i = 0; i < stations.size(); i++) {
			if(stations.get(i).isConnected(p)) {
				return false;
			}
		}
		
		if(!useDatabase) {
			if(!fh.getPathFile(p.getName()).delete()) {
				Language.consoleBug("Could not delete the File of the Path " + p.getName() + ".");
				return false;
			}
			
			Language.consoleInfo("Deleted the File of the Path " + p.getName() + ".");
		}else {
			try {
				dbHandler.deletePath(p.getName());
				
				Language.consoleInfo("Deleted Path " + p.getName() + " in Database.");				
			}catch(SQLException e) {
				Language.consoleBug("Could not delete the Path " + p.getName() + " in Database. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
				return false;
			}
		}
		
		dynmapHandler.removePath(p);
		for(int i = 0; i < paths.size(); i++) {
			if(paths.get(i).equals(p)) {
				paths.remove(i);
				break;
			}
		}
		return true;		
	}
	
	/**
	 * Callers receive the live list, so any change they make alters the registry directly.
	 */
	List<Path> getPathList() {
		return paths;
	}
	
	Style getStyle(String styleName) {
		for(int i = 0; i < styles.size(); i++) {
			if(styles.get(i).getName().equals(styleName)) {
				return styles.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Styles depend on nothing else, so the object goes straight into the list without replacing
	 * an older entry.
	 */
	private boolean loadStyle(String name) {
		if(!useDatabase) {
			File f = fh.getStyleFile(name);
			if(!f.exists()) {
				Language.consoleBug("File for the Style " + name + " not found!");
				return false;
			}
			
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
			// An invalid YAML is rejected before fh.loadStyle runs, so loadStyle only ever sees
			// checked content.
			if(!fh.isValidStyleYml(yml)) {
				Language.consoleBug("Style-configuration for the Style " + name + " is not valid!");
				return false;
			}
			
			Style s = fh.loadStyle(yml);
			
			Language.consoleInfo("Loaded Style " + s.getName());
			
			styles.add(s);
			return true;
		}else {
			try {
				Style s = dbHandler.loadStyle(name);
				Language.consoleInfo("Loaded Style " + s.getName() + " from Database.");
				
				styles.add(s);
				return true;
			}catch(SQLException e) {
				Language.consoleBug("Could not load Style " + name + " from Database. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
				return false;
			}
		}
	}
	
	/**
	 * Dispatches with add=true, so that on success addStyle replaces the old style and redraws
	 * everything that uses it.
	 */
	boolean saveStyle(Style s) {
		if(!useDatabase) {
			return saveStyleInFile(s, true);		
		}else {
			return saveStyleInDatabase(s, true);
		}
	}
	
	boolean saveStyleInDatabase(Style s, boolean add) {
		try {
			dbHandler.saveStyle(s);
			
			if(add) {
				addStyle(s, true);
			}			
				
			Language.consoleInfo("Saved Style " + s.getName() + " in the Database.");
			return true;
		}catch(SQLException e) {
			Language.consoleInfo("Could not save Style " + s.getName() + " in the Database. Perhaps this will help you:");
			Language.consoleBug(e.getMessage());
			return false;
		}
	}
	
	boolean saveStyleInFile(Style s, boolean add) {
		if(fh.saveStyle(s)) {
			Language.consoleInfo("Saved Style " + s.getName() + " in file.");
			
			if(add) {
				addStyle(s, true);
			}
			return true;
		}else {
			Language.consoleBug("Could not save Style " + s.getName() + " in file!");
			return false;
		}
	}
	
	/**
	 * With removeOld, every path and station whose style equals s is re-added, so its map marker
	 * is drawn again. The loops run backwards because re-adding removes an entry and appends it at
	 * the end. For example, with paths [A, B] both matching: i=1 gives [A, B], then i=0 gives [B,
	 * A], and each entry is handled once. A forward loop would skip shifted entries and revisit
	 * moved ones.
	 */
	private void addStyle(Style s, boolean removeOld) {
		if(removeOld) {
			for(int i = paths.size() - 1; i >= 0; i--) {
				if(paths.get(i).getStyle().equals(s)) {
					addPath(paths.get(i), true);
				}
			}
			for(int i = stations.size() - 1; i >= 0; i--) {
				if(stations.get(i).getStyle().equals(s)) {
					addStation(stations.get(i), true);
				}
			}
			// The old style is taken out only after its users have been redrawn, and then the new
			// one is appended.
			for(int i = 0; i < styles.size(); i++) {
				if(styles.get(i).equals(s)) {
					styles.remove(i);
					break;
				}
			}			
		}
		styles.add(s);
	}
	
	/**
	 * Refuses while any path or station still uses the style, so a loaded path or station never
	 * loses its style. Styles have no map marker, so only storage and the list are changed.
	 */
	boolean deleteStyle(String styleName) {
		Style s = getStyle(styleName);
		if(s == null) {
			return false;
		}
		
		for(int i = 0; i < paths.size(); i++) {
			if(paths.get(i).getStyle().equals(s)) {
				return false;
			}
		}
		for(int i = 0; i < stations.size(); i++) {
			if(stations.get(i).getStyle().equals(s)) {
				return false;
			}
		}
		
		
		if(!useDatabase) {
			if(!fh.getStyleFile(s.getName()).delete()) {
				Language.consoleBug("Could not delete the File of the Style " + s.getName() + ".");
				return false;
			}		
			
			Language.consoleInfo("Deleted the File of the Style " + s.getName() + ".");
		}else {
			try {
				dbHandler.deleteStyle(s.getName());
				
				Language.consoleInfo("Deleted Style " + s.getName() + " in Database.");
			}catch(SQLException e) {
				Language.consoleInfo("Could not delete Style " + s.getName() + " in Database. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
				return false;
			}
		}
		
		for(int i = 0; i < styles.size(); i++) {
			if(styles.get(i).equals(s)) {
				styles.remove(i);
				return true;
			}
		}
		return false;
	}

	List<Style> getStyleList() {
		return styles;
	}
	
	/**
	 * Same lookup rule as getStyle: exact name match, or null when no layer has that name.
	 */
	Layer getLayer(String layerName) {
		for(int i = 0; i < layers.size(); i++) {
			if(layers.get(i).getName().equals(layerName)) {
				return layers.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Layers need nothing else loaded. The database branch returns false on an SQLException and
	 * the file branch on a missing or invalid file.
	 */
	private boolean loadLayer(String name) {
		if(!useDatabase) {
			File f = fh.getLayerFile(name);
			if(!f.exists()) {
				Language.consoleBug("File for the Layer " + name + " not found!");
				return false;
			}
			
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
			if(!fh.isValidLayerYml(yml)) {
				Language.consoleBug("Layer-configuration for the Layer " + name + " is not valid!");
				return false;
			}
			
			Layer l = fh.loadLayer(yml);
			
			Language.consoleInfo("Loaded Layer " + l.getName());
			
			layers.add(l);
			return true;
		}else {
			try {
				Layer l = dbHandler.loadLayer(name);
				Language.consoleInfo("Loaded Layer " + l.getName() + " from Database.");
				
				layers.add(l);
				return true;
			}catch(SQLException e) {
				Language.consoleBug("Could not load Layer " + name + " from Database. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
				return false;
			}			
		}
	}
	
	/**
	 * Dispatches with add=true, so a successful save runs addLayer with replacement.
	 */
	boolean saveLayer(Layer l) {
		if(!useDatabase) {
			return saveLayerInFile(l, true);
		}else {
			return saveLayerInDatabase(l, true);
		}		
	}
		
	/**
	 * Same flow as saveStyleInDatabase: the storage write comes first, and the list is changed
	 * only if it did not throw.
	 */
	boolean saveLayerInDatabase(Layer l, boolean add) {
		try {
			dbHandler.saveLayer(l);
			
			if(add) {
				addLayer(l, true);
			}			
				
			Language.consoleInfo("Saved Layer " + l.getName() + " in the Database.");
			return true;
		}catch(SQLException e) {
			Language.consoleInfo("Could not save Layer " + l.getName() + " in the Database. Perhaps this will help you:");
			Language.consoleBug(e.getMessage());
			return false;
		}
	}
	
	boolean saveLayerInFile(Layer s, boolean add) {
		if(fh.saveLayer(s)) {
			Language.consoleInfo("Saved Layer " + s.getName() + " in file.");
			
			if(add) {
				addLayer(s, true);
			}
			return true;
		}else {
			Language.consoleBug("Could not save Layer " + s.getName() + " in file!");
			return false;
		}
	}
	
	/**
	 * Mirrors addStyle. Dependent paths and stations are re-added from the back for the same index
	 * reason, then the first equal layer is replaced by appending l.
	 */
	private void addLayer(Layer l, boolean removeOld) {
		if(removeOld) {
			for(int i = paths.size() - 1; i >= 0; i--) {
				if(paths.get(i).getLayer().equals(l)) {
					addPath(paths.get(i), true);
				}
			}
			for(int i = stations.size() - 1; i >= 0; i--) {
				if(stations.get(i).getLayer().equals(l)) {
					addStation(stations.get(i), true);
				}
			}
			for(int i = 0; i < layers.size(); i++) {
				if(layers.get(i).equals(l)) {
					layers.remove(i);
					break;
				}
			}		
		}
		layers.add(l);		
	}
	
	/**
	 * Blocked while any path or station is on the layer. After storage is deleted, the layer is
	 * removed from the map before it is dropped from the list.
	 */
	boolean deleteLayer(String layerName) {
		Layer l = getLayer(layerName);
		if(l == null) {
			return false;
		}
		
		for(int i = 0; i < paths.size(); i++) {
			if(paths.get(i).getLayer().equals(l)) {
				return false;
			}
		}
		for(int i = 0; i < stations.size(); i++) {
			if(stations.get(i).getLayer().equals(l)) {
				return false;
			}
		}
		
		if(!useDatabase) {
			if(!fh.getLayerFile(l.getName()).delete()) {
				Language.consoleBug("Could not delete the File of the Layer " + l.getName() + ".");
				return false;
			}		
			
			Language.consoleInfo("Deleted the File of the Layer " + l.getName() + ".");
		}else {
			try {
				dbHandler.deleteLayer(l.getName());
					
				Language.consoleInfo("Deleted Layer " + l.getName() + " in Database.");
			}catch(SQLException e) {
				Language.consoleBug("Could not delete Layer " + l.getName() + " in Database. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
				return false;
			}
		}
		
		dynmapHandler.removeLayer(l);
		for(int i = 0; i < layers.size(); i++) {
			if(layers.get(i).equals(l)) {
				layers.remove(i);
				return true;
			}
		}
		return false;
	}

	List<Layer> getLayerList() {
		return layers;
	}
	
	/**
	 * Exact name match over the stations list, or null when none is found.
	 */
	Station getStation(String stationName) {
		for(int i = 0; i < stations.size(); i++) {
			if(stations.get(i).getName().equals(stationName)) {
				return stations.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Like loadPath: the file branch needs the referenced style and layer to be loaded already,
	 * otherwise the station is skipped with a log message.
	 */
	private boolean loadStation(String name) {
		if(!useDatabase) {
			File f = fh.getStationFile(name);
			if(!f.exists()) {
				Language.consoleBug("File for the Station " + name + " not found!");
				return false;
			}
			
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
			if(!fh.isValidStationYml(yml)) {
				Language.consoleBug("Station-configuration for the Station " + name + " is not valid!");
				return false;
			}
			
			Style style = this.getStyle(yml.getString("style"));
			if(style == null) {
				Language.consoleBug("Could not load Station " + name + ", because the Style of the Station could not be found.");
				return false;
			}
			
			Layer layer = this.getLayer(yml.getString("layer"));
			if(layer == null) {
				Language.consoleBug("Could not load Station " + name + ", because the Layer of the Station could not be found.");
				return false;
			}
			
			Station st = fh.loadStation(yml, style, layer);
			
			Language.consoleInfo("Loaded Station " + st.getName() + " from File.");
			
			this.addStation(st, false);
			return true;		
		}else {
			try {
				Station st = dbHandler.loadStation(name);
				Language.consoleInfo("Loaded Station " + st.getName() + " from Database.");
				
				this.addStation(st, false);
				return true;
			}catch(SQLException e) {
				Language.consoleBug("Could not load Station " + name + " from Database. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
				return false;
			}
		}
	}
	
	/**
	 * Uses add=true so that a saved station replaces its older entry and is pushed to the map
	 * again.
	 */
	boolean saveStation(Station st) {
		if(!useDatabase) {
			return this.saveStationInFile(st, true);
		}else {
			return this.saveStationInDatabase(st, true);
		}
	}
		
	boolean saveStationInDatabase(Station st, boolean add) {
		try {
			dbHandler.saveStation(st);
			
			if(add) {
				addStation(st, true);
			}			
				
			Language.consoleInfo("Saved Station " + st.getName() + " in the Database.");
			return true;
		}catch(SQLException e) {
			Language.consoleInfo("Could not save Station " + st.getName() + " in the Database. Perhaps this will help you:");
			Language.consoleBug(e.getMessage());
			return false;
		}
	}
	
	boolean saveStationInFile(Station st, boolean add) {
		if(fh.saveStation(st)) {
			Language.consoleInfo("Saved Station " + st.getName() + " in file.");
			
			if(add) {
				addStation(st, true);
			}
			return true;
		}else {
			Language.consoleBug("Could not save Station " + st.getName() + " in file!");
			return false;
		}
	}
	
	/**
	 * Station counterpart of addPath. The first equal entry is removed, then the station is
	 * appended and sent to the map.
	 */
	private void addStation(Station st, boolean removeOld) {
		if(removeOld) {
			for(int i = 0; i < stations.size(); i++) {
				if(stations.get(i).equals(st)) {
					stations.remove(i);
					break;
				}
			}
		}
		stations.add(st);
		dynmapHandler.add(st);
	}
	
	/**
	 * Unlike paths, styles and layers, a station has no dependents, so only the name lookup can
	 * block the delete.
	 */
	boolean deleteStation(String stationName) {
		Station st = getStation(stationName);
		if(st == null) {
			return false;
		}
		
		// Storage is deleted before the map and list, so on a failure the station stays loaded and
		// visible.
		if(!useDatabase) {
			if(!fh.getStationFile(st.getName()).delete()) {
				Language.consoleBug("Could not delete the File of the Station " + st.getName() + ".");
				return false;
			}		
			
			Language.consoleInfo("Deleted the File of the Station " + st.getName() + ".");
		}else {
			try {
				dbHandler.deleteStation(st.getName());
					
				Language.consoleInfo("Deleted Station " + st.getName() + " in Database.");
			}catch(SQLException e) {
				Language.consoleBug("Could not delete Station " + st.getName() + " in Database. Perhaps this will help you:");
				Language.consoleBug(e.getMessage());
				return false;
			}
		}
		
		dynmapHandler.removeStation(st);
		for(int i = 0; i < stations.size(); i++) {
			if(stations.get(i).equals(st)) {
				stations.remove(i);
				return true;
			}
		}
		return false;
	}

	List<Station> getStationList() {
		return stations;
	}
	
	int getRecListSize() {
		return recList.size();
	}
	List<Recorder> getRecList() {
		return recList;
	}
	
	/**
	 * The recorder is registered as a listener before tracking starts, so it receives events from
	 * the moment it tracks.
	 */
	void addRec(Recorder rec) {
		recList.add(rec);
		this.getServer().getPluginManager().registerEvents(rec, this);
		rec.startTracking();
	}
	/**
	 * Players are compared by reference. Every recorder of p is stopped, unregistered and removed,
	 * and the message is sent only when none matched.
	 */
	void removeRecs(Player p) {
		boolean found = false;
		
		for(int i = 0; i < recList.size(); i++) {
			if(recList.get(i).getPlayer() == p) {
				recList.get(i).stopTracking();
				
				HandlerList.unregisterAll(recList.get(i));
				recList.remove(i);
				// the next entry moved into this index
				i--;
				
				found = true;
			}
		}
		
		if(!found) {
			Language.pBug(p, "You are not tracking any Path at the moment!");
		}
	}
	
	/**
	 * Only the first recorder found for the player is changed. If none is found, the player gets
	 * an error message.
	 */
	void setTracking(Player p, boolean tracking) {
		for(int i = 0; i < recList.size(); i++) {
			if(recList.get(i).getPlayer() == p) {
				recList.get(i).setTracking(tracking);
				return;
			}
		}
		
		Language.pBug(p, "You are not tracking any Paths, at the moment!");
		return;
	}
	
	int getSetupListSize() {
		return setupList.size();
	}
	List<Setup> getSetupList() {
		return setupList;
	}
	
	/**
	 * Only the four known setup subtypes are registered as listeners. A setup of any other type is
	 * stored in the list but receives no events.
	 */
	void addSetup(Setup setup) {
		setupList.add(setup);
		if(setup instanceof PathSetup) {
			this.getServer().getPluginManager().registerEvents((PathSetup)setup, this);
		}else if(setup instanceof StyleSetup) {
			this.getServer().getPluginManager().registerEvents((StyleSetup)setup, this);
		}else if(setup instanceof LayerSetup) {
			this.getServer().getPluginManager().registerEvents((LayerSetup)setup, this);
		}else if(setup instanceof StationSetup) {
			this.getServer().getPluginManager().registerEvents((StationSetup)setup, this);
		}
	}
	/**
	 * The listener is unregistered through the subtype of the argument, and every entry equal to
	 * it is taken out of the list.
	 */
	void removeSetup(Setup setup) {
		for(int i = 0; i < setupList.size(); i++) {
			if(setup instanceof PathSetup && setup.equals(setupList.get(i))) {
				HandlerList.unregisterAll((PathSetup)setupList.get(i));
				setupList.remove(i);
			}else if(setup instanceof StyleSetup && setup.equals(setupList.get(i))) {
				HandlerList.unregisterAll((StyleSetup)setupList.get(i));
				setupList.remove(i);
			}else if(setup instanceof LayerSetup && setup.equals(setupList.get(i))) {
				HandlerList.unregisterAll((LayerSetup)setupList.get(i));
				setupList.remove(i);
			}else if(setup instanceof StationSetup && setup.equals(setupList.get(i))) {
				HandlerList.unregisterAll((StationSetup)setupList.get(i));
				setupList.remove(i);
			}
		}
	}
	
	/**
	 * Appends each number and adds a dot between numbers, but not after the last, so the result
	 * for VERSION is "2.0.323".
	 */
	public static String getVersion() {
		String version = "";
		for(int i = 0; i < VERSION.length; i++) {
			version += VERSION[i];
			if(i+1 < VERSION.length) {
				version += ".";
			}
		}
		return version;
	}
	
	/**
	 * Each call builds a new API wrapper around this plugin instance.
	 */
	public DynTrackAPI getAPI() {
		return new DynTrackAPI(this);
	}
	
	Plugin getDynTrackPlugin() {
		return this;
	}
	boolean isDatabaseInUse() {
		return useDatabase;
	}
	
	FileHandler getFileHandler() {
		return fh;
	}
	
	/**
	 * Checks one character only. Digits, '+', '-' and '.' pass, so every character of "-1.5"
	 * passes, while 'e' fails.
	 */
	boolean isNum(char c) {
		if(c == '-' || c == '.' || c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '+') {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Case-insensitive. Returns 0 for an affirmative word, 1 for "no" or "false", and -1 for
	 * anything else, so "YES" gives 0 and "nope" gives -1.
	 */
	byte getMsgPole(String msg) {
		if(msg.equalsIgnoreCase("yes") || msg.equalsIgnoreCase("true") || msg.equalsIgnoreCase("ok") || msg.equalsIgnoreCase("okay") || msg.equalsIgnoreCase("right")) {
			return 0;
		}else if(msg.equalsIgnoreCase("no") || msg.equalsIgnoreCase("false")) {
			return 1;
		}else if(msg.equalsIgnoreCase("yea") || msg.equalsIgnoreCase("yeah") || msg.equalsIgnoreCase("jo") || msg.equalsIgnoreCase("sure") || msg.equalsIgnoreCase("fine") || msg.equalsIgnoreCase("good")) {
			return 0;
		}else {
			return -1;
		}
	}
	
	/**
	 * Uses block coordinates, which Bukkit floors, so a location at (10.7, 64.0, -3.2) is shown as
	 * 10, 64 and -4, each followed by its colored axis letter.
	 */
	static String getLocString(Location loc) {
		return "@ (" + ChatColor.LIGHT_PURPLE + loc.getBlockX() + ChatColor.GRAY + "x" + ChatColor.RESET + " | " + ChatColor.LIGHT_PURPLE + loc.getBlockY() + ChatColor.GRAY + "y" + ChatColor.RESET + " | " + ChatColor.LIGHT_PURPLE + loc.getBlockZ() + ChatColor.GRAY + "z" + ChatColor.RESET + ")";
	}
}
