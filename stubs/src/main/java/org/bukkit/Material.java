// Stand-in for Bukkit's Material (Minecraft server API): the block types the plug-ins and their
// default configs name, with their numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), IRON_ORE(15),
    LAPIS_BLOCK(22), GOLD_BLOCK(41), IRON_BLOCK(42), MOSSY_COBBLESTONE(48), OBSIDIAN(49),
    STONE_PLATE(70), WOOD_PLATE(72);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** The material of that id, or null for an id this stand-in doesn't know. */
    public static Material getMaterial(int id) {
        for (Material m : values())
            if (m.id == id) return m;
        return null;
    }
}
