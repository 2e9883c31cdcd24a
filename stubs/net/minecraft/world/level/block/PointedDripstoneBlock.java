// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the pointed dripstone block.
package net.minecraft.world.level.block;

public class PointedDripstoneBlock extends Block {
    public PointedDripstoneBlock() {
        super("pointed_dripstone", 0, false, false, null);
    }
}
