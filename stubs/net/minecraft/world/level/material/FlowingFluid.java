// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a fluid that spreads.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    public FlowingFluid(String name) {
        super(name);
    }
}
