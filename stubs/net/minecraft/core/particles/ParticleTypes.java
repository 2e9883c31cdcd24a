// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the particle kinds the mod uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123790_ = new SimpleParticleType("white_ash");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");

    private ParticleTypes() {
    }
}
