// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the fluid in a block, or none.
package net.minecraft.world.level.material;

public record FluidState(Fluid fluid) {
    public boolean m_192917_(Fluid other) {
        return fluid == other;
    }

    public boolean m_76178_() {
        return fluid == null;
    }
}
