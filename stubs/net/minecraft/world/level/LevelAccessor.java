// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: what chunk events hand over as the level.
package net.minecraft.world.level;

public interface LevelAccessor {
}
