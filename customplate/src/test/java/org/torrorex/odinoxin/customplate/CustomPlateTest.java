/*
 * Starts the CustomPlate plugin from the built classes in target/classes inside a Server rooted at
 * a per-test temporary directory, with or without Vault, and drives it by typed lines. Everything
 * the server prints goes to one buffer that start() and run() share: run() clears it first, so
 * each call returns only the output of its own lines. The tests check three things: the default
 * config file, which players and mobs near a plate change its redstone current, and the permission
 * nodes for placing and breaking plates.
 */
package org.torrorex.odinoxin.customplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CustomPlate as the stand-in server loads it, driven by the server's typed lines. */
class CustomPlateTest {
    /**
     * JUnit gives each test a fresh directory, so a config.txt written in one test never reaches
     * another.
     */
    @TempDir
    File dir;
    /**
     * Autoflush is on, so every printed line is already in the buffer when run() or an assertion
     * reads it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * A second call builds a new Server on the same directory, so files written by the first start
     * are still there.
     */
    private void start(boolean vault) throws Exception {
        server = new Server(dir, vault, new PrintStream(out, true));
        server.load(new File("target/classes"));
        server.enable();
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines)
            server.line(line);
        return out.toString();
    }

    @Test
    void enableWritesDefaultsOnceAndWarnsOnlyWithoutVault() throws Exception {
        start(false);
        File config = new File(dir, "plugins/CustomPlate/config.txt");
        // The defaults are checked only by their first two lines; the file holds more rules, as
        // the iron_golem line in the placing test shows.
        assertTrue(new String(Files.readAllBytes(config.toPath())).startsWith("Player: 42\nVillager: 42\n"));
        assertTrue(out.toString().contains("Vault was not found"));

        // The hand-written config must come back unchanged after a restart, so enabling never
        // writes the defaults over an existing file.
        Files.write(config.toPath(), "Steve: 41".getBytes());
        out.reset();
        start(true);
        assertEquals("Steve: 41", new String(Files.readAllBytes(config.toPath())));
        assertFalse(out.toString().contains("Vault was not found"));
    }

    @Test
    void onlyListedPlayersAndMobsNearAPlateTriggerIt() throws Exception {
        new File(dir, "plugins/CustomPlate").mkdirs();
        // "not a rule" and "Cow:41", which has no space after the colon, must match no rule; the
        // valid lines tie Steve and Zombie to base 41 and Player to base 42.
        Files.write(new File(dir, "plugins/CustomPlate/config.txt").toPath(), "Steve: 41\nZombie: 41\nnot a rule\nCow:41\nPlayer: 42\n".getBytes());
        start(false);
        // Three plates stand on bases 41, 42 and 1, at x and z 10, 30 and 50, each one block above
        // its base.
        run("set 10 63 10 41", "set 10 64 10 70", "set 30 63 30 42", "set 30 64 30 72", "set 50 63 50 1", "set 50 64 50 70");
        assertEquals("current 15\n", run("redstone 10 64 10"));
        assertTrue(run("Steve move 10 64 10", "spawn zombie 11 65 9", "redstone 10 64 10").endsWith("current 15\n"));
        assertTrue(run("spawn cow 9 64 10", "redstone 10 64 10").endsWith("current 0\n"), "a cow line without its space matches no rule");
        // Base 42 lists only Player, so the zombie next to Alex is expected to give current 0.
        assertTrue(run("Alex move 30 64 31", "spawn zombie 29 63 30", "redstone 30 64 30").endsWith("current 0\n"));
        // No line in this config names base 1, so the plate keeps current 15 with a zombie and
        // Alex standing on it.
        assertTrue(run("spawn zombie 50 64 52", "Alex move 50 64 50", "spawn zombie 50 64 50", "redstone 50 64 50").endsWith("current 15\n"));
    }

    @Test
    void placingAPlateOnABaseNeedsCreate() throws Exception {
        start(false);
        run("set 5 63 5 42", "set 6 63 5 1");
        // Without Vault a non-operator is refused, the refusal names customplate.create, and the
        // plate is never placed, so the block stays AIR.
        assertEquals("[to Steve] [CustomPlate] You do not have the needed permission.\n[to Steve] [CustomPlate] (Permission: customplate.create)\nblock 5 64 5 is AIR (0), data 0\n",
                run("Steve place 5 64 5 70"));
        // A plate on base 1, which the default rules don't name, goes down without any permission
        // check.
        assertEquals("block 6 64 5 is STONE_PLATE (70), data 0\n", run("Steve place 6 64 5 70"));
        String placed = run("Steve op", "Steve place 5 64 5 72");
        assertTrue(placed.startsWith("[to Steve] [CustomPlate] Created a CustomPlate for:\n") && placed.contains(" - iron_golem\n") && placed.endsWith("is WOOD_PLATE (72), data 0\n"), placed);

        // This server has Vault, so the base is set again and the operator flag alone no longer
        // passes; only "perm" with the node does.
        start(true);
        assertTrue(run("set 5 63 5 42", "Steve op", "Steve place 5 64 5 70").contains("customplate.create"), "with Vault an operator needs the node too");
        assertTrue(run("perm Steve customplate.create", "Steve place 5 64 5 70").endsWith("is STONE_PLATE (70), data 0\n"));
    }

    @Test
    void breakingAPlateOrItsBaseNeedsBreak() throws Exception {
        start(true);
        run("set 5 63 5 15", "set 5 64 5 70");
        // The node is checked for the plate and for the base under it, and both blocks stay when
        // it is missing.
        assertTrue(run("Steve break 5 64 5").endsWith("(Permission: customplate.break)\nblock 5 64 5 is STONE_PLATE (70), data 0\n"));
        assertTrue(run("Steve break 5 63 5").endsWith("(Permission: customplate.break)\nblock 5 63 5 is IRON_ORE (15), data 0\n"));
        assertTrue(run("perm Steve customplate.break", "Steve break 5 63 5").startsWith("[to Steve] [CustomPlate] Destroyed a CustomPlate for:\n"));
        // Once its base is gone, the plate breaks to AIR.
        assertTrue(run("Steve break 5 64 5").endsWith("block 5 64 5 is AIR (0), data 0\n"));
    }
}
