// Stand-in for a Minecraft server (the host of Bukkit plug-ins), the host's part and no more: it
// loads plug-in jars, has one world "world", and turns typed lines into commands and game events.
// Run: java -jar server.jar [vault] JAR...   The lines it takes are listed in README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.dynmap.bukkit.DynmapPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final String N = " (-?\\d+)";
    private static final Pattern CHAT = Pattern.compile("(\\S+): (.*)");
    private static final Pattern PLAYER = Pattern.compile("([^\\s:]+) (op|place|break|click|move)((?:" + N + ")*)");
    private static final Pattern WORLD = Pattern.compile("(set|spawn \\S+|redstone|flow)((?:" + N + ")*)");
    private static final Pattern PERM = Pattern.compile("perm (\\S+) (\\S+)");

    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    /** A plug-in sees the classes of those loaded before it, as of those it depends on. */
    private ClassLoader lastLoader = Server.class.getClassLoader();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Permission permission = new Permission();
    private final DynmapPlugin dynmap = new DynmapPlugin();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            out.println(ChatColor.stripColor(message));
        }
    };

    /**
     * A server in that folder (plug-ins get plugins/NAME/ there), printing to out. With vault, a
     * plug-in named Vault offers the Permission stand-in.
     */
    public Server(File folder, boolean vault, final PrintStream out) {
        this.folder = folder;
        this.out = out;
        HandlerList.HANDLERS.clear();
        Logger root = Logger.getLogger("");
        for (Handler h : root.getHandlers())
            root.removeHandler(h);
        root.addHandler(new Handler() {
            public void publish(LogRecord r) {
                out.println("[" + r.getLevel() + "] " + ChatColor.stripColor(new SimpleFormatter().formatMessage(r)));
                if (r.getThrown() != null) r.getThrown().printStackTrace(out);
            }

            public void flush() {
            }

            public void close() {
            }
        });
        new File(folder, "plugins").mkdirs();
        add(dynmap, "dynmap");
        if (vault) {
            add(new JavaPlugin() {
            }, "Vault");
            servicesManager.register(Permission.class, permission);
        }
    }

    private void add(JavaPlugin plugin, String name) {
        plugin.init(this, name, new File(folder, "plugins/" + name));
        pluginManager.addPlugin(plugin);
    }

    /** Loads a plug-in from a jar, or a folder of classes, with a plugin.yml. */
    @SuppressWarnings("unchecked")
    public Plugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, lastLoader);
        lastLoader = loader;
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException(jar + " has no plugin.yml");
        Map<String, Object> description;
        try (InputStream in = yml.openStream()) {
            description = new Yaml().load(in);
        }
        // Only main and name are read here, while Bukkit rejects a plugin.yml that has no version.
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
        add(plugin, (String) description.get("name"));
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) description.get("commands");
        if (cmds != null)
            for (Map.Entry<String, Map<String, Object>> c : cmds.entrySet()) {
                PluginCommand command = new PluginCommand(c.getKey(), plugin);
                plugin.getCommands().put(c.getKey().toLowerCase(), command);
                commands.put(c.getKey().toLowerCase(), command);
                Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
                if (aliases instanceof List)
                    for (Object a : (List<Object>) aliases)
                        commands.put(a.toString().toLowerCase(), command);
            }
        return plugin;
    }

    /** Enables dynmap, Vault if it is there, then the loaded plug-ins in the order given. */
    public void enable() {
        for (Plugin p : pluginManager.getPlugins())
            pluginManager.enablePlugin(p);
    }

    /** Disables every plug-in. */
    public void stop() {
        for (Plugin p : pluginManager.getPlugins())
            pluginManager.disablePlugin(p);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }

    /** The world of that name, or null. */
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** The player of that name, created in the world at 0 64 0 on first mention. */
    public Player getPlayer(String name) {
        // Bukkit gives null for a name no online player has, but here a lookup never gives null.
        Player p = players.get(name);
        if (p == null) {
            players.put(name, p = new Player(name, new Location(world, 0, 64, 0), out));
            world.entities.add(p);
        }
        return p;
    }

    /** Runs one typed line; false for "stop". */
    public boolean line(String line) {
        line = line.trim();
        Matcher m;
        if (line.isEmpty()) return true;
        if (line.equals("stop")) return false;
        if (line.equals("markers")) out.print(dynmap.getMarkerAPI());
        else if ((m = PERM.matcher(line)).matches()) permission.grant(m.group(1), m.group(2));
        else if ((m = WORLD.matcher(line)).matches() && world(m.group(1), numbers(m.group(2)))) return true;
        else if ((m = PLAYER.matcher(line)).matches() && player(getPlayer(m.group(1)), m.group(2), numbers(m.group(3)))) return true;
        else if ((m = CHAT.matcher(line)).matches()) {
            // Chat events run on this same thread, while Bukkit fires AsyncPlayerChatEvent off the
            // main thread.
            Player p = getPlayer(m.group(1));
            if (m.group(2).startsWith("/")) command(p, m.group(2).substring(1));
            else if (!call(new AsyncPlayerChatEvent(p, m.group(2))).isCancelled()) out.println("<" + p.getName() + "> " + m.group(2));
        } else {
            call(new ServerCommandEvent(console, line));
            command(console, line);
        }
        return true;
    }

    private static int[] numbers(String text) {
        String[] parts = text.trim().split(" ");
        int[] n = new int[text.trim().isEmpty() ? 0 : parts.length];
        for (int i = 0; i < n.length; i++)
            n[i] = Integer.parseInt(parts[i]);
        return n;
    }

    private <E extends Event> E call(E event) {
        pluginManager.callEvent(event);
        return event;
    }

    /** set X Y Z ID, spawn TYPE X Y Z, redstone X Y Z, flow X Y Z X2 Y2 Z2; false when the numbers don't fit. */
    private boolean world(String what, int[] n) {
        if (what.equals("set") && n.length == 4) world.getBlockAt(n[0], n[1], n[2]).setTypeId(n[3]);
        else if (what.startsWith("spawn ") && n.length == 3) {
            EntityType type = EntityType.valueOf(what.substring(6).toUpperCase());
            world.entities.add(new Entity(type, new Location(world, n[0] + 0.5, n[1], n[2] + 0.5)));
            out.println("spawned " + type + " at " + n[0] + " " + n[1] + " " + n[2]);
        } else if (what.equals("redstone") && n.length == 3)
            out.println("current " + call(new BlockRedstoneEvent(world.getBlockAt(n[0], n[1], n[2]), 0, 15)).getNewCurrent());
        else if (what.equals("flow") && n.length == 6) {
            Block from = world.getBlockAt(n[0], n[1], n[2]), to = world.getBlockAt(n[3], n[4], n[5]);
            if (!call(new BlockFromToEvent(from, to)).isCancelled()) to.setTypeId(from.getTypeId());
            out.println(to);
        } else return false;
        return true;
    }

    /** NAME op, NAME place X Y Z ID, NAME break X Y Z, NAME click X Y Z, NAME move X Y Z. */
    private boolean player(Player p, String what, int[] n) {
        if (what.equals("op") && n.length == 0) p.setOp(true);
        else if (what.equals("place") && n.length == 4) {
            Block b = world.getBlockAt(n[0], n[1], n[2]);
            int type = b.getTypeId();
            byte data = b.getData();
            b.setTypeId(n[3]);
            if (call(new BlockPlaceEvent(b, p)).isCancelled()) {
                b.setTypeId(type);
                b.setData(data);
            }
            out.println(b);
        } else if (what.equals("break") && n.length == 3) {
            Block b = world.getBlockAt(n[0], n[1], n[2]);
            if (!call(new BlockBreakEvent(b, p)).isCancelled()) b.setTypeId(0);
            out.println(b);
        } else if (what.equals("click") && n.length == 3) call(new PlayerInteractEvent(p, world.getBlockAt(n[0], n[1], n[2])));
        else if (what.equals("move") && n.length == 3) {
            Location to = new Location(world, n[0] + 0.5, n[1], n[2] + 0.5);
            if (!call(new PlayerMoveEvent(p, to)).isCancelled()) p.teleport(to);
        } else return false;
        return true;
    }

    /** Runs a command by its name or alias, as that sender. */
    private void command(CommandSender sender, String text) {
        String[] parts = text.trim().split("\\s+");
        PluginCommand c = commands.get(parts[0].toLowerCase());
        // A command whose plug-in set no executor counts as unknown here, while Bukkit's
        // PluginCommand falls back to the owning plug-in's onCommand. A disabled plug-in's command
        // also reads as unknown, where Bukkit throws a CommandException.
        if (c == null || c.getExecutor() == null || !pluginManager.isPluginEnabled(c.getPlugin())) {
            sender.sendMessage("Unknown command. Type \"help\" for help.");
            return;
        }
        try {
            // The executor's boolean result is ignored, while Bukkit sends the command's usage
            // message back when it is false.
            c.getExecutor().onCommand(sender, c, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            Logger.getLogger("").log(Level.SEVERE, "An internal error occurred while running " + text, e);
        }
    }

    public static void main(String[] args) throws Exception {
        boolean vault = args.length > 0 && args[0].equalsIgnoreCase("vault");
        Server server = new Server(new File("."), vault, System.out);
        for (int i = vault ? 1 : 0; i < args.length; i++)
            try {
                server.load(new File(args[i]));
            } catch (Exception e) {
                Logger.getLogger("").log(Level.SEVERE, "Cannot load " + args[i], e);
            }
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null)
            try {
                if (!server.line(line)) break;
            } catch (RuntimeException e) {
                Logger.getLogger("").log(Level.SEVERE, "Cannot run " + line, e);
            }
        server.stop();
        System.exit(0);
    }
}
