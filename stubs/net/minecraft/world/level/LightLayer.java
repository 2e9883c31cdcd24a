// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a kind of light.
package net.minecraft.world.level;

public enum LightLayer {
    SKY,
    BLOCK
}
