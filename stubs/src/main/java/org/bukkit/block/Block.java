// Stand-in for Bukkit's Block (Minecraft server API): one block of a world, its type id and data.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;
    private int typeId;
    private byte data;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int getTypeId() { return typeId; }
    public Material getType() { return Material.getMaterial(typeId); }
    public byte getData() { return data; }
    public void setData(byte data) { this.data = data; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Chunk getChunk() { return world.getChunkAt(x >> 4, z >> 4); }

    /** A new type clears the data, as a block put in place starts with none. */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
        this.data = 0;
    }

    @Override
    public String toString() {
        return "block " + x + " " + y + " " + z + " is " + (getType() == null ? "id " + typeId : getType() + " (" + typeId + ")") + ", data " + data;
    }
}
