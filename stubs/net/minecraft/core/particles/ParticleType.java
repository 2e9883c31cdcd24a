// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a kind of particle.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
