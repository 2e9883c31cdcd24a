// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the fluids the mod names.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final FlowingFluid f_76195_ = new FlowingFluid("lava");
    public static final FlowingFluid f_76194_ = new FlowingFluid("flowing_lava");

    private Fluids() {
    }
}
