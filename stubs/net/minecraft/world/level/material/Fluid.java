// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a kind of fluid.
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;

    public Fluid(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
