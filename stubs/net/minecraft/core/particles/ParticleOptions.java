// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: what a particle is drawn as.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
