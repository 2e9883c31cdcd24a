// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a chunk loaded in a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(ChunkPos pos) {
        super(pos);
    }
}
