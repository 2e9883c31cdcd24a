/*
 * Keeps a saved set of packed chunk positions that the cave relic pass has already handled, so a
 * chunk is considered only once across saves and reloads. m_7176_ writes a version number and a
 * long array, and load rebuilds the set from them.
 */
package com.cynetor.rekindled.worldgen;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class ProcessedCaveRelicChunksData extends SavedData {
    public static final String NAME = "cynetor_cave_relic_chunks";
    private static final String CHUNKS_TAG = "Chunks";
    private static final String DATA_VERSION_TAG = "DataVersion";
    /**
     * Raising this value makes load ignore every chunk list saved under a lower version.
     */
    private static final int CURRENT_DATA_VERSION = 2;

    private final Set<Long> processedChunks = new HashSet<>();

    public static ProcessedCaveRelicChunksData load(CompoundTag tag) {
        ProcessedCaveRelicChunksData data = new ProcessedCaveRelicChunksData();
        if (tag.m_128451_(DATA_VERSION_TAG) < CURRENT_DATA_VERSION) {
            // Data saved by an older format is discarded, so every chunk is scanned again.
            return data;
        }
        for (long chunkPos : tag.m_128467_(CHUNKS_TAG)) {
            data.processedChunks.add(chunkPos);
        }
        return data;
    }

    /**
     * Returns false for a position already in the set, which the caller uses to skip that chunk;
     * m_77762_ is called only when the set grows.
     */
    public boolean markProcessed(long chunkPos) {
        boolean added = this.processedChunks.add(chunkPos);
        if (added) {
            this.m_77762_();
        }
        return added;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_(DATA_VERSION_TAG, CURRENT_DATA_VERSION);
        long[] chunks = new long[this.processedChunks.size()];
        int index = 0;
        for (long chunkPos : this.processedChunks) {
            chunks[index++] = chunkPos;
        }
        tag.m_128388_(CHUNKS_TAG, chunks);
        return tag;
    }
}
