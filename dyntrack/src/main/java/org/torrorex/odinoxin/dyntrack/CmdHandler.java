/*
 * Handles /dynTrack and /dynTr: it matches the lower-cased first argument, checks the argument
 * count and the sender's node, then calls one private helper for that subcommand. The helpers read
 * and change the lists of Paths, Styles, Layers and Stations and the Setup list held by the
 * DynTrack plugin, and answer through Language. Create and the tracking commands add a Setup, and
 * inSetup() allows only one Setup per sender. Import and export copy elements between the database
 * and YAML files, and run only from the console while the database is in use.
 */
package org.torrorex.odinoxin.dyntrack;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Runs /dynTrack and /dynTr for players and the console. A player needs the node that Helper
 * shows each command under; the console may run everything.
 */
class CmdHandler implements CommandExecutor {
	/**
	 * The plugin is the only source of elements, setups, saving and the server used for reload.
	 */
	private final DynTrack DYNTRACK;
	
	CmdHandler(DynTrack dynTrack) {
		DYNTRACK = dynTrack;
	}
	
	/**
	 * The method returns true on every path, so Bukkit never prints the usage text and every error
	 * goes through Language. A known subcommand with the wrong argument count, such as "list" with
	 * no kind, fails its length check and lands in the last else as an unknown command.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 0) {
			Helper.info(sender, DYNTRACK.getPathList().size(), DYNTRACK.getStyleList().size(), DYNTRACK.getLayerList().size(), DYNTRACK.getStationList().size());
			return true;
		}
		
		// Only the subcommand and the kind are lower-cased, so element names in args[2] and edit
		// values stay exactly as typed.
		String sub = args[0].toLowerCase();
		if(sub.equals("?") || sub.equals("h") || sub.equals("help")) {
			// With no page given, the empty string matches no page name, so help() shows the
			// general player help.
			help(sender, args.length > 1 ? args[1].toLowerCase() : "");
		}else if(sub.equals("reload")) {
			if(hasPerms(sender, "reload")) {
				// Disabling and then enabling in this order runs the plugin's shutdown and startup
				// again, and that is the whole reload.
				DYNTRACK.getServer().getPluginManager().disablePlugin(DYNTRACK);
				DYNTRACK.getServer().getPluginManager().enablePlugin(DYNTRACK);
				Language.senderInfo(sender, "DynTrack is reloaded.");
			}
		}else if(sub.equals("list") && args.length == 2) {
			if(hasPerms(sender, "info.list")) {
				list(sender, args[1].toLowerCase());
			}
		}else if(sub.equals("info") && args.length == 2) {
			if(hasPerms(sender, "info.elements")) {
				info(sender, args[1]);
			}
		}else if(sub.equals("start") || sub.equals("autostart") || sub.equals("pause") || sub.equals("continue") || sub.equals("stop")) {
			// The sender type is checked before the node, so the console gets this message and
			// never the permission message.
			if(!(sender instanceof Player)) {
				Language.senderBug(sender, "Only players can track Paths.");
			}else if(hasPerms(sender, "tracking")) {
				tracking((Player) sender, sub);
			}
		}else if(sub.equals("create") && args.length == 2) {
			// The node comes from the typed kind: "create Style" checks "create.style". An unknown
			// kind is checked against its own node first, and create() rejects it only after that
			// check passes.
			if(hasPerms(sender, "create." + args[1].toLowerCase())) {
				create(sender, args[1].toLowerCase());
			}
		}else if(sub.equals("edit") && args.length >= 5) {
			if(hasPerms(sender, "edit." + args[1].toLowerCase())) {
				// Every argument from index 4 on is joined with single spaces: "edit path Main
				// from Old  Town" gives the value "Old Town".
				String value = args[4];
				for(int i = 5; i < args.length; i++) {
					value += " " + args[i];
				}
				edit(sender, args[1].toLowerCase(), args[2], args[3].toLowerCase(), value);
			}
		}else if(sub.equals("delete") && args.length == 3) {
			if(hasPerms(sender, "delete." + args[1].toLowerCase())) {
				delete(sender, args[1].toLowerCase(), args[2]);
			}
		}else if((sub.equals("connect") && args.length == 4) || (sub.equals("disconnect") && args.length == 3)) {
			if(hasPerms(sender, "edit.station")) {
				connect(sender, args);
			}
		}else if(sub.equals("import") || sub.equals("export")) {
			if(sender instanceof Player) {
				Language.senderBug(sender, "Only the console can " + sub + ".");
			}else if(!DYNTRACK.isDatabaseInUse()) {
				Language.senderBug(sender, "The Database is not in use.");
			}else if(sub.equals("import")) {
				importFiles(sender);
			}else {
				exportFiles(sender);
			}
		}else {
			Language.senderBug(sender, "Unknown command. " + ChatColor.GRAY + "/dynTr help");
		}
		return true;
	}
	
	/**
	 * The console may run everything; a player without the node gets the permission message.
	 */
	private boolean hasPerms(CommandSender sender, String perm) {
		// The console passes at once. A player is checked by PermHandler, which asks Vault for
		// "dyntrack." + perm or, without Vault, passes only operators.
		if(!(sender instanceof Player) || PermHandler.hasPerms((Player) sender, perm)) {
			return true;
		}
		Language.permMsg((Player) sender, perm);
		return false;
	}
	
	private void help(CommandSender sender, String page) {
		// The console always gets the console help, whatever page it asks for.
		if(!(sender instanceof Player)) {
			Helper.helpConsole();
			return;
		}
		Player p = (Player) sender;
		if(page.equals("paths")) {
			Helper.helpPlayerPath(p);
		}else if(page.equals("styles")) {
			Helper.helpPlayerStyle(p);
		}else if(page.equals("layers")) {
			Helper.helpPlayerLayer(p);
		}else if(page.equals("stations")) {
			Helper.helpPlayerStation(p);
		}else {
			Helper.helpPlayer(p);
		}
	}
	
	/**
	 * "all" or one kind, in the plural or, as the player help shows "list layer", the singular.
	 */
	private void list(CommandSender sender, String what) {
		// The regex takes the singular and the plural, so "layer" and "layers" both reach the
		// layer line, and "all" prints all four lines.
		boolean all = what.equals("all");
		if(!all && !what.matches("(path|style|layer|station)s?")) {
			Language.senderBug(sender, "You can list: all, paths, styles, layers, stations");
			return;
		}
		if(all || what.startsWith("path")) {
			Language.senderInfo(sender, "Paths: " + names(DYNTRACK.getPathList()));
		}
		if(all || what.startsWith("style")) {
			Language.senderInfo(sender, "Styles: " + names(DYNTRACK.getStyleList()));
		}
		if(all || what.startsWith("layer")) {
			Language.senderInfo(sender, "Layers: " + names(DYNTRACK.getLayerList()));
		}
		if(all || what.startsWith("station")) {
			Language.senderInfo(sender, "Stations: " + names(DYNTRACK.getStationList()));
		}
	}
	
	/**
	 * Each name is colored and the names are joined with ", "; an empty list gives an empty
	 * string, so the line ends after the colon.
	 */
	private String names(List<? extends DynElement> list) {
		String s = "";
		for(int i = 0; i < list.size(); i++) {
			s += (i == 0 ? "" : ", ") + ChatColor.LIGHT_PURPLE + list.get(i).getName() + ChatColor.RESET;
		}
		return s;
	}
	
	/**
	 * The info page of every element of that name; the four kinds may share a name.
	 */
	private void info(CommandSender sender, String name) {
		// No match stops the search, so a name shared by a Path and a Style prints both pages;
		// found only controls the final message.
		boolean found = false;
		if(DYNTRACK.getPath(name) != null) {
			Helper.infoPath(sender, DYNTRACK.getPath(name));
			found = true;
		}
		if(DYNTRACK.getStyle(name) != null) {
			Helper.infoStyle(sender, DYNTRACK.getStyle(name));
			found = true;
		}
		if(DYNTRACK.getLayer(name) != null) {
			Helper.infoLayer(sender, DYNTRACK.getLayer(name));
			found = true;
		}
		if(DYNTRACK.getStation(name) != null) {
			Helper.infoStation(sender, DYNTRACK.getStation(name));
			found = true;
		}
		if(!found) {
			Language.senderBug(sender, "There is no Path, Style, Layer or Station named " + name + ".");
		}
	}
	
	private void tracking(Player p, String what) {
		if(what.equals("pause") || what.equals("continue")) {
			// "continue" turns tracking on and "pause" turns it off.
			DYNTRACK.setTracking(p, what.equals("continue"));
		}else if(what.equals("stop")) {
			DYNTRACK.removeRecs(p);
		}else if(!inSetup(p)) {
			DYNTRACK.addSetup(what.equals("start") ? new PathSetup(DYNTRACK, p) : new PathSetup(DYNTRACK, p, true));
		}
	}
	
	/**
	 * One setup at a time for each sender, since every setup takes all of its sender's chat.
	 */
	private boolean inSetup(CommandSender sender) {
		// The sender is compared with equals against the owner of each running Setup.
		for(int i = 0; i < DYNTRACK.getSetupListSize(); i++) {
			if(DYNTRACK.getSetupList().get(i).getCommandSender().equals(sender)) {
				Language.senderBug(sender, "You are in a Setup already. Finish it first.");
				return true;
			}
		}
		return false;
	}
	
	private void create(CommandSender sender, String what) {
		// Paths are not created here; a Path comes from start or autostart.
		if(!what.equals("style") && !what.equals("layer") && !what.equals("station")) {
			Language.senderBug(sender, "You can create: style, layer, station");
		}else if(!inSetup(sender)) {
			DYNTRACK.addSetup(what.equals("style") ? new StyleSetup(DYNTRACK, sender) : what.equals("layer") ? new LayerSetup(DYNTRACK, sender) : new StationSetup(DYNTRACK, sender));
		}
	}
	
	/**
	 * Sets one value and saves the element, which redraws it. An unknown element, field or value
	 * is told, and nothing changes.
	 */
	private void edit(CommandSender sender, String what, String name, String field, String value) {
		// The pole is taken once from the whole value. A negative pole fails every boolean field,
		// and pole 0 sets the flag to true.
		byte pole = DYNTRACK.getMsgPole(value);
		boolean done = true;
		try {
			if(what.equals("path") && DYNTRACK.getPath(name) != null) {
				Path p = DYNTRACK.getPath(name);
				// An unknown Style name skips this branch. The field then matches nothing below,
				// so done ends false and nothing is saved.
				if(field.equals("style") && DYNTRACK.getStyle(value) != null) {
					p.setStyle(DYNTRACK.getStyle(value));
				}else if(field.equals("layer") && DYNTRACK.getLayer(value) != null) {
					p.setLayer(DYNTRACK.getLayer(value));
				}else if(field.equals("from")) {
					p.setFrom(value);
				}else if(field.equals("to")) {
					p.setTo(value);
				}else if(pole < 0) {
					done = false;
				}else if(field.equals("hidename")) {
					p.setHideName(pole == 0);
				}else if(field.equals("hidefrom")) {
					p.setHideFrom(pole == 0);
				}else if(field.equals("hideto")) {
					p.setHideTo(pole == 0);
				}else if(field.equals("connected")) {
					p.setConnected(pole == 0);
				}else {
					done = false;
				}
				// The && skips the save when the change failed, and a failed save also gives the
				// failure message.
				done = done && DYNTRACK.savePath(p);
			}else if(what.equals("style") && DYNTRACK.getStyle(name) != null) {
				Style s = DYNTRACK.getStyle(name);
				if(field.equals("linecolor")) {
					// Every "0x" is removed before the value is read as hex: "0xFF0000" and
					// "ff0000" both give 16711680. A value that doesn't fit in an int throws and
					// is reported as a failure.
					s.setLineColor(Integer.parseInt(value.replace("0x", ""), 16));
				}else if(field.equals("lineopacity")) {
					s.setLineOpacity(Double.parseDouble(value));
				}else if(field.equals("linewidth")) {
					s.setLineWidth(Integer.parseInt(value));
				}else if(field.equals("fillcolor")) {
					s.setFillColor(Integer.parseInt(value.replace("0x", ""), 16));
				}else if(field.equals("fillopacity")) {
					s.setFillOpacity(Double.parseDouble(value));
				}else {
					done = false;
				}
				done = done && DYNTRACK.saveStyle(s);
			}else if(what.equals("layer") && DYNTRACK.getLayer(name) != null) {
				Layer l = DYNTRACK.getLayer(name);
				if(field.equals("displayname")) {
					l.setDisplayName(value);
				}else if(field.equals("minzoom")) {
					// Short.parseShort takes only -32768 to 32767; anything else throws, and the
					// Layer is not changed.
					l.setMinzoom(Short.parseShort(value));
				}else if(field.equals("priority")) {
					l.setPriorty(Short.parseShort(value));
				}else if(pole < 0) {
					done = false;
				}else if(field.equals("hide")) {
					l.setHide(pole == 0);
				}else if(field.equals("headline")) {
					l.setAsHead(pole == 0);
				}else {
					done = false;
				}
				done = done && DYNTRACK.saveLayer(l);
			}else if(what.equals("station") && DYNTRACK.getStation(name) != null) {
				Station st = DYNTRACK.getStation(name);
				if(field.equals("style") && DYNTRACK.getStyle(value) != null) {
					st.setStyle(DYNTRACK.getStyle(value));
				}else if(field.equals("layer") && DYNTRACK.getLayer(value) != null) {
					st.setLayer(DYNTRACK.getLayer(value));
				}else if(field.equals("hidename") && pole >= 0) {
					st.setHideName(pole == 0);
				}else {
					done = false;
				}
				done = done && DYNTRACK.saveStation(st);
			}else {
				// An unknown kind or element name returns here, before the result message.
				Language.senderBug(sender, "There is no " + what + " named " + name + ".");
				return;
			}
		}catch(NumberFormatException e) {
			done = false;
		}
		
		if(done) {
			Language.senderInfo(sender, "The " + field + " of " + name + " is now: " + ChatColor.LIGHT_PURPLE + value);
		}else {
			Language.senderBug(sender, "Could not set the " + field + " of " + name + " to " + value + ".");
		}
	}
	
	private void delete(CommandSender sender, String what, String name) {
		boolean deleted;
		if(what.equals("path")) {
			deleted = DYNTRACK.deletePath(name);
		}else if(what.equals("style")) {
			deleted = DYNTRACK.deleteStyle(name);
		}else if(what.equals("layer")) {
			deleted = DYNTRACK.deleteLayer(name);
		}else if(what.equals("station")) {
			deleted = DYNTRACK.deleteStation(name);
		}else {
			Language.senderBug(sender, "You can delete: path, style, layer, station");
			return;
		}
		
		if(deleted) {
			Language.senderInfo(sender, "Deleted the " + what + " " + name + ".");
		}else {
			Language.senderBug(sender, "Could not delete the " + what + " " + name + ". It does not exist, or it is still in use.");
		}
	}
	
	/**
	 * connect STATION PATH NUMBER, the trackpoint numbered from 0 as the info page shows it, or
	 * disconnect STATION PATH.
	 */
	private void connect(CommandSender sender, String[] args) {
		Station st = DYNTRACK.getStation(args[1]);
		Path p = DYNTRACK.getPath(args[2]);
		if(st == null || p == null) {
			Language.senderBug(sender, "There is no Station " + args[1] + " or no Path " + args[2] + ".");
			return;
		}
		
		if(args[0].equalsIgnoreCase("disconnect")) {
			st.disconnect(p);
		}else {
			int n;
			try {
				// Anything that isn't a number becomes -1, so one range check rejects both: a Path
				// with 5 points accepts 0 to 4, and "5" or "x" is refused.
				n = Integer.parseInt(args[3]);
			}catch(NumberFormatException e) {
				n = -1;
			}
			if(n < 0 || n >= p.getLocationList().size()) {
				Language.senderBug(sender, "The Path " + p.getName() + " has no Trackpoint #" + args[3] + ".");
				return;
			}
			// The Station is tied to the Location object held at that index of the Path's list.
			st.connect(p, p.getLocationList().get(n));
		}
		
		// The message reads isConnected() after the change, so it names the state that was
		// actually saved.
		if(DYNTRACK.saveStation(st)) {
			Language.senderInfo(sender, "The Station " + st.getName() + " is " + (st.isConnected(p) ? "connected with " : "disconnected from ") + p.getName() + ".");
		}else {
			Language.senderBug(sender, "Could not save the Station " + st.getName() + ".");
		}
	}
	
	/**
	 * Stores every element of the files in the database, Styles and Layers before the Paths and
	 * Stations that name them.
	 */
	private void importFiles(CommandSender sender) {
		// An element is counted only when its YAML is valid and saving it into the database
		// returns true.
		FileHandler fh = DYNTRACK.getFileHandler();
		int imported = 0;
		
		File[] f = fh.getStyleFiles();
		for(int i = 0; i < f.length; i++) {
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f[i]);
			if(fh.isValidStyleYml(yml) && DYNTRACK.saveStyleInDatabase(fh.loadStyle(yml), true)) {
				imported++;
			}
		}
		f = fh.getLayerFiles();
		for(int i = 0; i < f.length; i++) {
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f[i]);
			if(fh.isValidLayerYml(yml) && DYNTRACK.saveLayerInDatabase(fh.loadLayer(yml), true)) {
				imported++;
			}
		}
		f = fh.getPathFiles();
		for(int i = 0; i < f.length; i++) {
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f[i]);
			// The Style and Layer are looked up by the names in the YAML. A Path naming one that
			// is not known is skipped and not counted.
			Style s = DYNTRACK.getStyle(yml.getString("style"));
			Layer l = DYNTRACK.getLayer(yml.getString("layer"));
			if(fh.isValidPathYml(yml) && s != null && l != null && DYNTRACK.savePathInDatabase(fh.loadPath(yml, s, l), true)) {
				imported++;
			}
		}
		f = fh.getStationFiles();
		for(int i = 0; i < f.length; i++) {
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(f[i]);
			Style s = DYNTRACK.getStyle(yml.getString("style"));
			Layer l = DYNTRACK.getLayer(yml.getString("layer"));
			if(fh.isValidStationYml(yml) && s != null && l != null && DYNTRACK.saveStationInDatabase(fh.loadStation(yml, s, l), true)) {
				imported++;
			}
		}
		
		Language.senderInfo(sender, "Imported " + imported + " Paths, Styles, Layers and Stations into the Database.");
	}
	
	/**
	 * Writes every loaded element to files, without adding it again.
	 */
	private void exportFiles(CommandSender sender) {
		// Each kind is counted by its own loop; a failed save adds 0.
		int exported = 0;
		for(int i = 0; i < DYNTRACK.getStyleList().size(); i++) {
			exported += DYNTRACK.saveStyleInFile(DYNTRACK.getStyleList().get(i), false) ? 1 : 0;
		}
		for(int i = 0; i < DYNTRACK.getLayerList().size(); i++) {
			exported += DYNTRACK.saveLayerInFile(DYNTRACK.getLayerList().get(i), false) ? 1 : 0;
		}
		for(int i = 0; i < DYNTRACK.getPathList().size(); i++) {
			exported += DYNTRACK.savePathInFile(DYNTRACK.getPathList().get(i), false) ? 1 : 0;
		}
		for(int i = 0; i < DYNTRACK.getStationList().size(); i++) {
			exported += DYNTRACK.saveStationInFile(DYNTRACK.getStationList().get(i), false) ? 1 : 0;
		}
		
		Language.senderInfo(sender, "Exported " + exported + " Paths, Styles, Layers and Stations into files.");
	}
}
