/*
 * Builds the text of the plugin's help and info pages and sends it one line at a time through
 * Language. Player help pages filter their entries with PermHandler.hasPerms, while the console
 * help is a single page with no checks. The info pages describe the whole plugin or one path,
 * style, layer or station. Callers pass in the objects and counts; the only thing looked up here
 * is the version. The class keeps no state, so any method can be called at any time and in any
 * order.
 */
package org.torrorex.odinoxin.dyntrack;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields and only static, package-private methods, so each call stands alone and is
 * reachable only from within this package.
 */
class Helper {
	/**
	 * Prints the general info page to any sender, player or console. The four counts are printed
	 * exactly as passed and are not computed here, so the caller must supply current totals.
	 */
	static void info(CommandSender s, int paths, int styles, int layers, int stations) {
		Language.senderInfo(s, "-- Informations about DynTrack --");
		Language.senderInfo(s);
		Language.senderInfo(s, ChatColor.GRAY + "DynTrack by MapTinker.");
		Language.senderInfo(s, "DynTrack is runninig in version: " + ChatColor.LIGHT_PURPLE + DynTrack.getVersion());
		// Each value follows a LIGHT_PURPLE code that colors the rest of the line. The labels are
		// padded to ten characters each, e.g. 'Paths:    ' and 'Stations: ', so the values line up
		// in a column.
		Language.senderInfo(s, "Paths:    " + ChatColor.LIGHT_PURPLE + paths);
		Language.senderInfo(s, "Styles:   " + ChatColor.LIGHT_PURPLE + styles);
		Language.senderInfo(s, "Layers:   " + ChatColor.LIGHT_PURPLE + layers);
		Language.senderInfo(s, "Stations: " + ChatColor.LIGHT_PURPLE + stations);
		Language.senderInfo(s);
		Language.senderInfo(s, "/DynTrack help - Shows the help for DynTrack.");
		Language.senderInfo(s);
		Language.senderInfo(s, "Please report all bugs and issues to MapTinker.");
		Language.senderInfo(s, ChatColor.BLACK + "Made " + ChatColor.RED + "in " + ChatColor.GOLD + "Germany");
		Language.senderInfo(s);
		Language.senderInfo(s, "-- This is the end of the info-page --");
	}
	
	/**
	 * Main help page for players. The help entry and the pointers to the four sub-pages always
	 * appear. The reload and list all entries appear only when hasPerms accepts their node, so a
	 * player without those rights just sees a shorter page.
	 */
	static void helpPlayer(Player p) {
		Language.pInfo(p, "-- Help-Page for DynTrack --");
		// This prefix line opens every player help page, so each sub-page can be read on its own
		// without the main page.
		Language.pInfo(p, ChatColor.GRAY + "Every Command starts with " + ChatColor.DARK_GREEN + "/dynTrack" + ChatColor.GRAY + " btw. " + ChatColor.DARK_GREEN + "/dynTr");
		Language.pInfo(p);
		Language.pInfo(p, ChatColor.DARK_GREEN + "?" + ChatColor.DARK_GRAY + " | " + ChatColor.DARK_GREEN + "h" + ChatColor.DARK_GRAY + " | " + ChatColor.DARK_GREEN + "help");
		Language.pInfo(p, " -> Shows this help.");
		// Nodes are passed as short strings such as 'reload'; how they map to full permission
		// names is decided inside PermHandler.
		if (PermHandler.hasPerms(p, "reload")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "reload");
			Language.pInfo(p, " -> Reloads the DynTrack-Plugin.");
		}
		// The same 'info.list' node gates the list entry on all five player pages. Granting it
		// therefore shows list all here, and the matching list entry on each sub-page.
		if (PermHandler.hasPerms(p, "info.list")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "list all");
			Language.pInfo(p, " -> Lists Paths, Styles, Layers and Stations.");
		}
		Language.pInfo(p);
		Language.pInfo(p, ChatColor.DARK_GREEN + "help paths");
		Language.pInfo(p, " -> Shows the help for Paths.");
		Language.pInfo(p);
		Language.pInfo(p, ChatColor.DARK_GREEN + "help styles");
		Language.pInfo(p, " -> Shows the help for Styles.");
		Language.pInfo(p);
		Language.pInfo(p, ChatColor.DARK_GREEN + "help layers");
		Language.pInfo(p, " -> Shows the help for Layers.");
		Language.pInfo(p);
		Language.pInfo(p, ChatColor.DARK_GREEN + "help stations");
		Language.pInfo(p, " -> Shows the help for Stations.");
		Language.pInfo(p);
		Language.pInfo(p, "-- This is the end of the Help-Page --");
	}
	
	/**
	 * Sub-page for paths. Each command group is tied to its own node: info to info.elements, list
	 * to info.list, the tracking commands to tracking, edit to edit.path and delete to
	 * delete.path. A player who holds none of these sees only the header, the section title and
	 * the trailer.
	 */
	static void helpPlayerPath(Player p) {
		Language.pInfo(p, "-- Help-Page for DynTrack --");
		Language.pInfo(p, ChatColor.GRAY + "Every Command starts with " + ChatColor.DARK_GREEN + "/dynTrack" + ChatColor.GRAY + " btw. " + ChatColor.DARK_GREEN + "/dynTr");
		Language.pInfo(p);
		Language.pInfo(p, "   -- Paths --");
		if (PermHandler.hasPerms(p, "info.elements")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "info" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Pathname" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Shows detailed Informations about the Path.");
		}
		if (PermHandler.hasPerms(p, "info.list")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "list paths");
			Language.pInfo(p, " -> Lists all Paths.");
		}
		// One node covers start, autostart, pause, continue and stop, so the whole tracking group
		// shows or hides as a unit. Per the text, start records points by clicking and autostart
		// records them by walking.
		if (PermHandler.hasPerms(p, "tracking")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "start");
			Language.pInfo(p, " -> Starts the Path-Setup.");
			Language.pInfo(p, "     Tracking by clicking.");
			Language.pInfo(p, "");
			Language.pInfo(p, ChatColor.DARK_GREEN + "autostart");
			Language.pInfo(p, " -> Starts the Path-Setup.");
			Language.pInfo(p, "     Tracking by walking.");
			Language.pInfo(p, "");
			Language.pInfo(p, ChatColor.DARK_GREEN + "pause");
			Language.pInfo(p, " -> Pauses tracking.");
			Language.pInfo(p, "");
			Language.pInfo(p, ChatColor.DARK_GREEN + "continue");
			Language.pInfo(p, " -> Continues tracking.");
			Language.pInfo(p, "");
			Language.pInfo(p, ChatColor.DARK_GREEN + "stop");
			Language.pInfo(p, " -> Stops / Finishes tracking.");
		}
		if (PermHandler.hasPerms(p, "edit.path")) {
			Language.pInfo(p);
			// All four edit entries use the same argument layout: element name, field to edit,
			// then new value. The brackets are DARK_GRAY and the argument names are GRAY.
			Language.pInfo(p, ChatColor.DARK_GREEN + "edit path" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Pathname" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "to edit" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "new value" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Edits the Path.");
		}
		if (PermHandler.hasPerms(p, "delete.path")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "delete path" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Pathname" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Deletes the Path.");
		}
		Language.pInfo(p);
		Language.pInfo(p, "-- This is the end of the Help-Page --");
	}
	
	/**
	 * Sub-page for styles, built the same way as the path page but without the info or tracking
	 * entries. Create, edit and delete each check a separate node, so a player may see any subset
	 * of them.
	 */
	static void helpPlayerStyle(Player p) {
		Language.pInfo(p, "-- Help-Page for DynTrack --");
		Language.pInfo(p, ChatColor.GRAY + "Every Command starts with " + ChatColor.DARK_GREEN + "/dynTrack" + ChatColor.GRAY + " btw. " + ChatColor.DARK_GREEN + "/dynTr");
		Language.pInfo(p);
		Language.pInfo(p, "   -- Styles --");
		if (PermHandler.hasPerms(p, "info.list")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "list styles");
			Language.pInfo(p, " -> Lists all Styles.");
		}
		if (PermHandler.hasPerms(p, "create.style")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "create style");
			Language.pInfo(p, " -> Starts the Style-Setup.");
		}
		// The node string checked here is the node that the edit-style command itself checks, so
		// the entry shows exactly when the player can run it.
		if (PermHandler.hasPerms(p, "edit.style")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "edit style" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Stylename" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "to edit" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "new value" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Edits the Style.");
		}
		if (PermHandler.hasPerms(p, "delete.style")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "delete style" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Stylename" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Deletes the Style.");
		}
		Language.pInfo(p);
		Language.pInfo(p, "-- This is the end of the Help-Page --");
	}
	
	/**
	 * Sub-page for layers, with the same structure and node pattern as the style page: list under
	 * info.list, then create, edit and delete under their own layer nodes.
	 */
	static void helpPlayerLayer(Player p) {
		Language.pInfo(p, "-- Help-Page for DynTrack --");
		Language.pInfo(p, ChatColor.GRAY + "Every Command starts with " + ChatColor.DARK_GREEN + "/dynTrack" + ChatColor.GRAY + " btw. " + ChatColor.DARK_GREEN + "/dynTr");
		Language.pInfo(p);
		Language.pInfo(p, "   -- Layers --");
		if (PermHandler.hasPerms(p, "info.list")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "list layer");
			Language.pInfo(p, " -> Lists all Layers.");
		}
		if (PermHandler.hasPerms(p, "create.layer")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "create layer");
			Language.pInfo(p, " -> Starts the Layer-Setup.");
		}
		if (PermHandler.hasPerms(p, "edit.layer")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "edit layer" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Layername" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "to edit" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "new value" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Edits the Layer.");
		}
		if (PermHandler.hasPerms(p, "delete.layer")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "delete layer" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Layername" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Deletes the Layer.");
		}
		Language.pInfo(p);
		Language.pInfo(p, "-- This is the end of the Help-Page --");
	}
	
	/**
	 * Sub-page for stations. The edit.station node is checked three times: for edit, for connect
	 * and for disconnect. All three entries therefore appear or vanish together, even though
	 * delete is printed between them under its own node.
	 */
	static void helpPlayerStation(Player p) {
		Language.pInfo(p, "-- Help-Page for DynTrack --");
		Language.pInfo(p, ChatColor.GRAY + "Every Command starts with " + ChatColor.DARK_GREEN + "/dynTrack" + ChatColor.GRAY + " btw. " + ChatColor.DARK_GREEN + "/dynTr");
		Language.pInfo(p);
		Language.pInfo(p, "   -- Stations --");
		if (PermHandler.hasPerms(p, "info.list")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "list stations");
			Language.pInfo(p, " -> Lists all Stations.");
		}
		if (PermHandler.hasPerms(p, "create.station")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "create station");
			Language.pInfo(p, " -> Starts the Station-Setup.");
		}
		if (PermHandler.hasPerms(p, "edit.station")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "edit station" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Stationname" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "to edit" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "new value" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Edits the Station.");
		}
		if (PermHandler.hasPerms(p, "delete.station")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "delete station" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Stationname" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Deletes the Station.");
		}
		if (PermHandler.hasPerms(p, "edit.station")) {
			Language.pInfo(p);
			// The connect usage is split over two lines. The second line is indented so the
			// Trackpoint-Number argument reads as a continuation, and the description below is
			// wrapped the same way.
			Language.pInfo(p, ChatColor.DARK_GREEN + "connect" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Stationname" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "Pathname" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, "           " + ChatColor.DARK_GRAY + "[" + ChatColor.GRAY + "Trackpoint-Number" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Connects the Station with the Trackpoint of the");
			Language.pInfo(p, "     Path.");
		}
		if (PermHandler.hasPerms(p, "edit.station")) {
			Language.pInfo(p);
			Language.pInfo(p, ChatColor.DARK_GREEN + "disconnect" + ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + "Stationname" + ChatColor.DARK_GRAY + "] [" + ChatColor.GRAY + "Pathname" + ChatColor.DARK_GRAY + "]");
			Language.pInfo(p, " -> Disconnects the Station with the Path.");
		}
		Language.pInfo(p);
		Language.pInfo(p, "-- This is the end of the Help-Page --");
	}
	
	/**
	 * Console help is one long page with no PermHandler checks, because no Player is involved.
	 * Unlike the player pages, it lists import, export and an info entry for each element type,
	 * and it omits the tracking commands. It carries no color codes, since it goes through
	 * consoleInfo.
	 */
	static void helpConsole() {
		Language.consoleInfo("-- Help-page for DynTrack --");
		Language.consoleInfo("Every Command starts with dynTrack btw. dynTr");
		Language.consoleInfo("");
		Language.consoleInfo("? | h | help");
		Language.consoleInfo(" -> Shows this help.");
		Language.consoleInfo("");
		Language.consoleInfo("reload");
		Language.consoleInfo(" -> Reloads the DynTrack-Plugin.");
		Language.consoleInfo("");
		Language.consoleInfo("list all");
		Language.consoleInfo(" -> Lists Paths, Styles, Layers and Stations.");
		Language.consoleInfo("");
		Language.consoleInfo("import");
		Language.consoleInfo(" -> Imports Paths, Styles, Layers and Stations from files into the Database.");
		Language.consoleInfo("");
		Language.consoleInfo("export");
		Language.consoleInfo(" -> Exports Paths, Styles, Layers and Stations from the Database into files.");
		Language.consoleInfo("");
		// Three empty lines in a row separate the element sections, while a single empty line
		// separates entries within a section.
		Language.consoleInfo("");
		Language.consoleInfo("");
		Language.consoleInfo("   -- Paths --");
		Language.consoleInfo("");
		Language.consoleInfo("info [Pathname]");
		Language.consoleInfo(" -> Shows detailed Informations about the Path.");
		Language.consoleInfo("");
		Language.consoleInfo("list paths");
		Language.consoleInfo(" -> Lists all Paths.");
		Language.consoleInfo("");
		Language.consoleInfo("edit path [Pathname] [to edit] [new value]");
		Language.consoleInfo(" -> Edits the Path.");
		Language.consoleInfo("");
		Language.consoleInfo("delete path [Pathname]");
		Language.consoleInfo(" -> Deletes the Path.");
		Language.consoleInfo("");
		Language.consoleInfo("");
		Language.consoleInfo("");
		Language.consoleInfo("   -- Styles --");
		Language.consoleInfo("");
		Language.consoleInfo("info [Stylename]");
		Language.consoleInfo(" -> Shows detailed Informations about the Style.");
		Language.consoleInfo("");
		Language.consoleInfo("list styles");
		Language.consoleInfo(" -> Lists all Styles.");
		Language.consoleInfo("");
		Language.consoleInfo("create style");
		Language.consoleInfo(" -> Starts the Style-Setup.");
		Language.consoleInfo("");
		Language.consoleInfo("edit style [Stylename] [to edit] [new value]");
		Language.consoleInfo(" -> Edits the Style.");
		Language.consoleInfo("");
		Language.consoleInfo("delete style [Stylename]");
		Language.consoleInfo(" -> Deletes the Style.");
		Language.consoleInfo("");
		Language.consoleInfo("");
		Language.consoleInfo("");
		Language.consoleInfo("   -- Layers --");
		Language.consoleInfo("");
		Language.consoleInfo("info [Layername]");
		Language.consoleInfo(" -> Shows detailed Informations about the Layer.");
		Language.consoleInfo("");
		Language.consoleInfo("list layers");
		Language.consoleInfo(" -> Lists all Layers.");
		Language.consoleInfo("");
		Language.consoleInfo("create layer");
		Language.consoleInfo(" -> Starts the Layer-Setup.");
		Language.consoleInfo("");
		Language.consoleInfo("edit layer [Layername] [to edit] [new value]");
		Language.consoleInfo(" -> Edits the Layer.");
		Language.consoleInfo("");
		Language.consoleInfo("delete layer [Layername]");
		Language.consoleInfo(" -> Deletes the Layer.");
		Language.consoleInfo("");
		Language.consoleInfo("");
		Language.consoleInfo("");
		Language.consoleInfo("   -- Stations --");
		Language.consoleInfo("");
		Language.consoleInfo("info [Stationname]");
		Language.consoleInfo(" -> Shows detailed Informations about the Station.");
		Language.consoleInfo("");
		Language.consoleInfo("list stations");
		Language.consoleInfo(" -> Lists all Stations.");
		Language.consoleInfo("");
		Language.consoleInfo("create station");
		Language.consoleInfo(" -> Starts the Station-Setup.");
		Language.consoleInfo("");
		Language.consoleInfo("edit station [Stationname] [to edit] [new value]");
		Language.consoleInfo(" -> Edits the Station.");
		Language.consoleInfo("");
		Language.consoleInfo("connect [Stationname] [Pathname] [Trackpoint-Number]");
		Language.consoleInfo(" -> Connects the Station with the Trackpoint of the Path.");
		Language.consoleInfo("");
		Language.consoleInfo("disconnect [Stationname] [Pathname]");
		Language.consoleInfo(" -> Disconnects the Station from the Path.");
		Language.consoleInfo("");
		Language.consoleInfo("delete station [Stationname]");
		Language.consoleInfo(" -> Deletes the Station.");
		Language.consoleInfo("");
		Language.consoleInfo("-- This is the end of the help-page --");
	}
	
	/**
	 * Prints every field of one path to any sender. Style, layer and world are dereferenced
	 * directly, so all three must be set, or the call fails partway after the header and name have
	 * already been sent. Each boolean flag becomes one of two fixed sentences.
	 */
	static void infoPath(CommandSender s, Path p) {
		Language.senderInfo(s, "-- Info about the Path " + p.getName() + " --");
		Language.senderInfo(s, "");
		Language.senderInfo(s, "Name: " + p.getName());
		Language.senderInfo(s, "Style: " + p.getStyle().getName());
		Language.senderInfo(s, "Layer: " + p.getLayer().getName());
		Language.senderInfo(s, "The Path is in World: " + p.getWorld().getName());
		Language.senderInfo(s, "Comes From: " + p.getFrom());
		Language.senderInfo(s, "Goes To: " + p.getTo());
		if (p.isNameHidden())
			Language.senderInfo(s, "The Name is hidden.");
		else Language.senderInfo(s, "The Name is visible.");
		if (p.isFromHidden())
			Language.senderInfo(s, "From is hidden.");
		else Language.senderInfo(s, "From is visible.");
		if (p.isToHidden())
			Language.senderInfo(s, "To is hidden.");
		else Language.senderInfo(s, "To is visible.");
		if (p.isConnected())
			Language.senderInfo(s, "The Path has an Endpoint-Connection");
		else Language.senderInfo(s, "The Path has no Endpoint-Connection");
		Language.senderInfo(s, "");
		Language.senderInfo(s, "Locations:");
		// Locations are numbered from zero in list order, so a path with three points prints #0,
		// #1 and #2. RESET after the number keeps the purple from coloring the location text that
		// DynTrack.getLocString returns.
		for (int i = 0; i < p.getLocationList().size(); i++)
			Language.senderInfo(s, ChatColor.LIGHT_PURPLE + "#" + i + ChatColor.RESET + " " + DynTrack.getLocString(p.getLocationList().get(i)));
		Language.senderInfo(s, "");
		Language.senderInfo(s, "-- This is the end of the Info-Page --");
	}
	
	/**
	 * Prints one style to any sender. Each getter result is joined to its label by string
	 * concatenation, with a LIGHT_PURPLE code in between, and is not formatted further.
	 */
	static void infoStyle(CommandSender s, Style style) {
		Language.senderInfo(s, "-- Info about the Style " + style.getName() + " --");
		Language.senderInfo(s, "");
		Language.senderInfo(s, "Name: " + style.getName());
		Language.senderInfo(s, "Line-Color: " + ChatColor.LIGHT_PURPLE + style.getLineColor());
		Language.senderInfo(s, "Line-Opacity: " + ChatColor.LIGHT_PURPLE + style.getLineOpacity());
		Language.senderInfo(s, "Line-Width: " + ChatColor.LIGHT_PURPLE + style.getLineWidth());
		Language.senderInfo(s, "Fill-Color: " + ChatColor.LIGHT_PURPLE + style.getFillColor());
		Language.senderInfo(s, "Fill-Opacity: " + ChatColor.LIGHT_PURPLE + style.getFillOpacity());
		Language.senderInfo(s, "");
		Language.senderInfo(s, "-- This is the end of the Info-Page --");
	}
	
	/**
	 * Prints one layer to any sender. Name and display name are uncolored, while minzoom and
	 * priority get LIGHT_PURPLE like the other numeric values on these pages. Two flags choose
	 * between fixed sentences: isHidden for default visibility and asHead for using the display
	 * name as the info box headline.
	 */
	static void infoLayer(CommandSender s, Layer l) {
		Language.senderInfo(s, "-- Info about the Layer " + l.getName() + " --");
		Language.senderInfo(s, "");
		Language.senderInfo(s, "Name: " + l.getName());
		Language.senderInfo(s, "Displayname: " + l.getDisplayName());
		Language.senderInfo(s, "Minzoom: " + ChatColor.LIGHT_PURPLE + l.getMinzoom());
		Language.senderInfo(s, "Priority: " + ChatColor.LIGHT_PURPLE + l.getPriority());
		if (l.isHidden())
			Language.senderInfo(s, "The Layer is usually hidden.");
		else Language.senderInfo(s, "The Layer is usually visible.");
		if (l.asHead())
			Language.senderInfo(s, "The Displayname is used as Headline in the InfoBox.");
		else Language.senderInfo(s, "The Displayname is not used as Headline in the InfoBox.");
		Language.senderInfo(s, "");
		Language.senderInfo(s, "-- This is the end of the Info-Page --");
	}
	
	/**
	 * Prints one station to any sender. Style and layer are dereferenced directly as in infoPath,
	 * so both must be set before the connections are reached.
	 */
	static void infoStation(CommandSender s, Station st) {
		Language.senderInfo(s, "-- Info about the Station " + st.getName() + " --");
		Language.senderInfo(s, "");
		Language.senderInfo(s, "Name: " + st.getName());
		Language.senderInfo(s, "Style: " + st.getStyle().getName());
		Language.senderInfo(s, "Layer: " + st.getLayer().getName());
		Language.senderInfo(s, "Connections:");
		// The connections are printed by index. The count comes from getConnectionNumbers() and
		// the path comes from the getPaths() array, so that array must hold at least that many
		// entries. For each path, getConnection supplies the location shown beside its name; with
		// two connections the lines are #0 and #1.
		Path p[] = st.getPaths();
		for (int i = 0; i < st.getConnectionNumbers(); i++)
			Language.senderInfo(s, ChatColor.LIGHT_PURPLE + "#" + i + ChatColor.RESET + " Path: " + p[i].getName() + " " + DynTrack.getLocString(st.getConnection(p[i])));
		// The visibility line comes after the connection list, so it is the last detail before the
		// trailer.
		if (st.isNameHidden())
			Language.senderInfo(s, "The name of the Station is hidden.");
		else Language.senderInfo(s, "The name of the Station is visible.");
		Language.senderInfo(s, "");
		Language.senderInfo(s, "-- This is the end of the Info-Page --");
	}
}
