// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a block face.
package net.minecraft.core;

public enum Direction {
    UP
}
