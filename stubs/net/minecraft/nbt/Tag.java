// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a value in saved data.
package net.minecraft.nbt;

public interface Tag {
}
