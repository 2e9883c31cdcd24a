// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the chunk events.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds the level and chunk passed at construction and returns them unchanged; in this stub, Load
 * adds nothing to them.
 */
public class ChunkEvent extends Event {
    private final LevelAccessor level;
    private final ChunkAccess chunk;

    public ChunkEvent(LevelAccessor level, ChunkAccess chunk) {
        this.level = level;
        this.chunk = chunk;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public ChunkAccess getChunk() {
        return chunk;
    }

    public static class Load extends ChunkEvent {
        public Load(LevelAccessor level, ChunkAccess chunk) {
            super(level, chunk);
        }
    }
}
