/*
 * Each test builds a fresh server in a temporary folder, loads the compiled plug-in from
 * target/classes, enables it, and then drives it with typed lines. Assertions compare only the
 * text those lines print. No Vault is offered, so every permission check falls back to the
 * player's operator flag.
 */
package org.torrorex.odinoxin.liquidsensor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LiquidSensor as the stand-in server loads it, driven by the server's typed lines. */
class LiquidSensorTest {
    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Passing false leaves out the Vault plug-in, so PermHandler allows only operators.
        server = new Server(dir, false, new PrintStream(out, true));
        server.load(new File("target/classes"));
        server.enable();
    }

    private String run(String... lines) {
        // Clearing the buffer first means each call returns only the output of its own lines, not
        // the output of enabling or of earlier steps.
        out.reset();
        for (String line : lines)
            server.line(line);
        return out.toString();
    }

    @Test
    void enableWritesTheDefaultConfig() throws Exception {
        // The default config maps Water to id 22 (LAPIS_BLOCK) and Lava to id 49 (OBSIDIAN).
        assertEquals("Water: 22\nLava: 49", new String(Files.readAllBytes(new File(dir, "plugins/LiquidSensor/config.txt").toPath())));
    }

    @Test
    void onlyAListedLiquidPressesAPlateAndKeepsIt() {
        // The setup puts a stone plate on lapis at 0 64 0 and a wood plate on obsidian at 0 64 5,
        // with water at 1 64 0 and lava at 2 64 0 as the flow sources.
        run("set 0 63 0 22", "set 0 64 0 70", "set 1 64 0 9", "set 2 64 0 10", "set 0 63 5 49", "set 0 64 5 72");
        assertEquals("block 0 64 0 is STONE_PLATE (70), data 1\n", run("flow 1 64 0 0 64 0"));
        assertEquals("block 0 64 5 is STATIONARY_WATER (9), data 0\n", run("flow 1 64 0 0 64 5"), "water on an obsidian base");
        run("set 0 64 0 70");
        assertEquals("block 0 64 0 is LAVA (10), data 0\n", run("flow 2 64 0 0 64 0"), "lava on a lapis base");
    }

    @Test
    void placingAndBreakingASensorNeedTheirNodes() {
        run("set 0 63 0 49", "set 0 64 0 70");
        assertTrue(run("Steve place 0 64 1 72").endsWith("block 0 64 1 is WOOD_PLATE (72), data 0\n"), "no base, no sensor");
        // Steve is not an operator, so the placement is cancelled and the block reverts to AIR.
        assertTrue(run("set 0 63 3 22", "Steve place 0 64 3 72").endsWith("(Permission: liquidsensor.create)\nblock 0 64 3 is AIR (0), data 0\n"));
        assertTrue(run("Steve break 0 64 0").endsWith("(Permission: liquidsensor.break)\nblock 0 64 0 is STONE_PLATE (70), data 0\n"));
        assertTrue(run("Steve break 0 63 0").endsWith("(Permission: liquidsensor.break)\nblock 0 63 0 is OBSIDIAN (49), data 0\n"));
        // Once Steve is an operator, breaking the obsidian base reports lava, the liquid that id
        // 49 is listed for.
        assertEquals("[to Steve] [LiquidSensor] Destroyed a LiquidSensor for:\n[to Steve] [LiquidSensor]  - lava\nblock 0 63 0 is AIR (0), data 0\n",
                run("Steve op", "Steve break 0 63 0"));
        assertTrue(run("Steve place 0 64 3 70").startsWith("[to Steve] [LiquidSensor] Created a LiquidSensor for:\n"));
    }
}
