// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block f_50016_ = new Block("air", 0, false, false, null);
    public static final Block f_50069_ = new Block("stone", 0, true, false, null);
    public static final Block f_152550_ = new Block("deepslate", 0, true, false, null);
    public static final Block f_152496_ = new Block("tuff", 0, true, false, null);
    public static final Block f_152537_ = new Block("dripstone_block", 0, true, false, null);
    public static final Block f_152588_ = new PointedDripstoneBlock();
    public static final Block f_50081_ = new Block("torch", 14, false, true, null);
    public static final Block f_50091_ = new Block("crafting_table", 0, true, false, null);
    public static final Block f_50094_ = new Block("furnace", 0, true, false, null);
    public static final Block f_49991_ = new Block("lava", 15, false, false, Fluids.f_76195_);
    public static final Block f_50083_ = new Block("fire", 15, false, true, null);
    public static final Block f_50084_ = new Block("soul_fire", 10, false, true, null);
    public static final Block f_50450_ = new Block("magma_block", 3, true, false, null);
    /**
     * Campfires here always shine, at 15 and 10; in Minecraft they give light only while lit.
     */
    public static final Block f_50683_ = new Block("campfire", 15, false, true, null);
    public static final Block f_50684_ = new Block("soul_campfire", 10, false, true, null);

    private Blocks() {
    }
}
