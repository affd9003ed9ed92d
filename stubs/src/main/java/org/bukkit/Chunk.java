// Stand-in for Bukkit's Chunk (Minecraft server API): a 16 x 16 column of the world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

/**
 * Only coordinates and entities are offered here; Bukkit's Chunk also gives its world and blocks.
 */
public class Chunk {
    private final World world;
    private final int x, z;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public int getX() { return x; }
    public int getZ() { return z; }

    public Entity[] getEntities() {
        List<Entity> in = new ArrayList<Entity>();
        for (Entity e : world.entities)
            if (e.getLocation().getBlockX() >> 4 == x && e.getLocation().getBlockZ() >> 4 == z) in.add(e);
        return in.toArray(new Entity[0]);
    }
}
