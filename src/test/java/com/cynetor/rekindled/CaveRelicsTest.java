/*
 * Checks the cave relic pass: each newly loaded chunk is processed once and gets one relic in an
 * enclosed cave cell, at most 12 chunks are handled per tick, processed chunks persist through a
 * save and reopen, and the enable switch and the rarity apply. Every test builds a fresh world
 * with slabs over chunks 8..17 × 0..9 and finds relics by scanning for three block kinds. The
 * config values are shared static state, so setup forces rarity 1 and teardown restores the switch
 * and the rarity read when the instance was built.
 */
package com.cynetor.rekindled;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.worldgen.ProcessedCaveRelicChunksData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Chunks 8..17 x 0..9 hold stone at y -1 and every even y from 0 to 24, so the valid cells are the
 * odd y 1..23; above, a cave 19 high (ceiling at 44, too high) and open sky above 44.
 */
class CaveRelicsTest {
    private final int rarity = SSCAConfig.RARE_CAVE_STRUCTURE_RARITY.get();
    private TestWorld world;

    @BeforeEach
    void buildCaves() {
        world = new TestWorld(-30);
        disable(); // drops chunks left queued by other tests
        // With rarity 1 every processed chunk gets a relic, so the 10 × 10 chunks give exactly
        // 100.
        SSCAConfig.RARE_CAVE_STRUCTURE_RARITY.set(1);
        // Block x 128..287 and z 0..159 are chunks 8..17 and 0..9; slabs on every even y leave
        // one-high empty layers at the odd y from 1 to 23.
        for (int y : new int[] {-1, 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 44}) {
            world.level.fill(new BlockPos(128, y, 0), new BlockPos(287, y, 159), Blocks.f_50069_.m_49966_());
        }
    }

    @AfterEach
    void restoreConfig() {
        SSCAConfig.ENABLE_RARE_CAVE_STRUCTURES.set(true);
        SSCAConfig.RARE_CAVE_STRUCTURE_RARITY.set(rarity);
    }

    @Test
    void eachNewlyLoadedChunkGetsOneRelicInACave() {
        loadChunks();
        world.tick(10);
        List<BlockPos> relics = relics();
        assertEquals(100, relics.size());
        // Shifting by 4 gives the chunk, so x 130 is chunk 8; 100 distinct pairs means one relic
        // per chunk.
        assertEquals(100, relics.stream().map(p -> (p.m_123341_() >> 4) + "," + (p.m_123343_() >> 4)).distinct().count());
        for (BlockPos pos : relics) {
            // an air cell on a sturdy floor under a ceiling at most 18 up, no sky
            assertTrue(pos.m_123342_() % 2 == 1 && pos.m_123342_() <= 23, pos.toString());
        }
    }

    @Test
    void atMost12ChunksPerTickAndEachChunkOnceAlsoAfterReopen() {
        loadChunks();
        world.tick(1);
        // One tick handles 12 of the 100 queued chunks; eight more ticks allow 96 more, 108 in
        // all, enough for the rest.
        assertEquals(12, relics().size());
        world.tick(8);
        assertEquals(100, relics().size());
        // Loading the same chunks again adds nothing, and after the save and reopen the kept
        // processed set still blocks them.
        loadChunks();
        world.tick(10);
        assertEquals(100, relics().size());
        world.level.m_8895_().save();
        world.level.m_8895_().reopen();
        loadChunks();
        world.tick(10);
        assertEquals(100, relics().size(), "the processed chunks are kept in the saved data");

        // markProcessed returns true only for a chunk not yet marked: without "DataVersion" the
        // saved chunk 7 is dropped, and with version 2 it is kept.
        CompoundTag old = new CompoundTag();
        old.m_128388_("Chunks", new long[] {7L});
        assertTrue(ProcessedCaveRelicChunksData.load(old).markProcessed(7L), "data without a version is dropped");
        old.m_128405_("DataVersion", 2);
        assertFalse(ProcessedCaveRelicChunksData.load(old).markProcessed(7L));
    }

    @Test
    void nothingWhileDisabledAndAboutOneChunkIn32ByDefault() {
        SSCAConfig.ENABLE_RARE_CAVE_STRUCTURES.set(false);
        loadChunks();
        SSCAConfig.ENABLE_RARE_CAVE_STRUCTURES.set(true);
        world.tick(10);
        assertEquals(0, relics().size(), "chunks loaded while disabled are not queued");
        loadChunks();
        disable();
        world.tick(10);
        assertEquals(0, relics().size(), "turning it off drops the queue");

        SSCAConfig.RARE_CAVE_STRUCTURE_RARITY.set(32);
        loadChunks();
        world.tick(10);
        // About 100 / 32 ≈ 3 relics are expected at rarity 32; the bound of 13 leaves room for
        // chance.
        assertTrue(relics().size() < 13, "relics: " + relics().size());
    }

    /**
     * One tick with the switch off empties the queue, then the switch is turned back on.
     */
    private void disable() {
        SSCAConfig.ENABLE_RARE_CAVE_STRUCTURES.set(false);
        world.tick(1);
        SSCAConfig.ENABLE_RARE_CAVE_STRUCTURES.set(true);
    }

    private void loadChunks() {
        for (int x = 8; x < 18; x++) {
            for (int z = 0; z < 10; z++) {
                world.level.loadChunk(x, z);
            }
        }
    }

    /**
     * Scans the slab area from y -54 to 48 and counts any of three block kinds, the torch block
     * among them, as a relic.
     */
    private List<BlockPos> relics() {
        List<BlockPos> found = new ArrayList<>();
        for (int x = 128; x < 288; x++) {
            for (int z = 0; z < 160; z++) {
                for (int y = -54; y <= 48; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    Block block = world.level.m_8055_(pos).m_60734_();
                    if (block == Blocks.f_50081_ || block == Blocks.f_50091_ || block == Blocks.f_50094_) {
                        found.add(pos);
                    }
                }
            }
        }
        return found;
    }
}
