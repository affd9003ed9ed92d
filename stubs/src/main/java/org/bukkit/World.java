// Stand-in for Bukkit's World (Minecraft server API): blocks kept in memory, all air until set,
// and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<String, Block>();
    final List<Entity> entities = new ArrayList<Entity>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        String key = x + " " + y + " " + z;
        Block b = blocks.get(key);
        if (b == null) blocks.put(key, b = new Block(this, x, y, z));
        return b;
    }

    public Chunk getChunkAt(int x, int z) {
        return new Chunk(this, x, z);
    }
}
