/*
 * Places a rare block inside caves of loaded server chunks and spreads the work over server ticks.
 * onChunkLoad only enqueues packed chunk positions for each dimension. At the end of each tick,
 * onServerTick drains up to 12 per level, checks the saved ProcessedCaveRelicChunksData so a chunk
 * is rolled only once, and then may try to place one relic. Both maps are static state shared by
 * the handlers and keyed by dimension.
 */
package com.cynetor.rekindled.worldgen;

import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.config.SSCAConfig;

import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID)
public final class RareCaveStructureEvents {
    private static final int CHUNKS_PROCESSED_PER_LEVEL_TICK = 12;
    /**
     * PENDING_CHUNKS keeps arrival order, and QUEUED_CHUNKS mirrors its contents for duplicate
     * checks, so the two must change together.
     */
    private static final Map<ResourceKey<Level>, Queue<Long>> PENDING_CHUNKS = new ConcurrentHashMap<>();
    private static final Map<ResourceKey<Level>, Set<Long>> QUEUED_CHUNKS = new ConcurrentHashMap<>();

    private RareCaveStructureEvents() {}

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!SSCAConfig.ENABLE_RARE_CAVE_STRUCTURES.get()) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getChunk() instanceof LevelChunk chunk)) {
            return;
        }
        long packedChunkPos = chunk.m_7697_().m_45588_();
        Set<Long> queuedChunks = QUEUED_CHUNKS.computeIfAbsent(level.m_46472_(), ignored -> ConcurrentHashMap.newKeySet());
        // add returns false when the chunk is already waiting, so loading it again before
        // processing does not enqueue it twice.
        if (queuedChunks.add(packedChunkPos)) {
            PENDING_CHUNKS.computeIfAbsent(level.m_46472_(), ignored -> new ConcurrentLinkedQueue<>()).offer(packedChunkPos);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!SSCAConfig.ENABLE_RARE_CAVE_STRUCTURES.get()) {
            // Queued work is dropped, and chunks loaded while the feature is off are not revisited
            // unless they load again.
            PENDING_CHUNKS.clear();
            QUEUED_CHUNKS.clear();
            return;
        }
        for (ServerLevel level : event.getServer().m_129785_()) {
            processPendingChunks(level);
        }
    }

    private static void processPendingChunks(ServerLevel level) {
        Queue<Long> pendingChunks = PENDING_CHUNKS.get(level.m_46472_());
        if (pendingChunks == null || pendingChunks.isEmpty()) {
            return;
        }
        ProcessedCaveRelicChunksData data = level.m_8895_().m_164861_(
                ProcessedCaveRelicChunksData::load,
                ProcessedCaveRelicChunksData::new,
                ProcessedCaveRelicChunksData.NAME);
        int processed = 0;
        Set<Long> queuedChunks = QUEUED_CHUNKS.computeIfAbsent(level.m_46472_(), ignored -> ConcurrentHashMap.newKeySet());
        // Skipped chunks still count toward the budget, so 30 pending chunks take three ticks: 12,
        // 12, then 6.
        while (processed < CHUNKS_PROCESSED_PER_LEVEL_TICK) {
            Long packedChunkPos = pendingChunks.poll();
            if (packedChunkPos == null) {
                return;
            }
            // Removing the chunk here lets a later load queue it again, and markProcessed then
            // filters that repeat out.
            queuedChunks.remove(packedChunkPos);
            processed++;
            if (!data.markProcessed(packedChunkPos)) {
                continue;
            }
            // The rarity is clamped to at least 1 before it is used as the roll bound, and
            // placement goes ahead only on a roll of 0.
            int rarity = Math.max(1, SSCAConfig.RARE_CAVE_STRUCTURE_RARITY.get());
            if (level.f_46441_.m_188503_(rarity) != 0) {
                continue;
            }
            tryPlaceRelic(level, new ChunkPos(packedChunkPos), level.f_46441_);
        }
    }

    private static void tryPlaceRelic(ServerLevel level, ChunkPos chunkPos, RandomSource random) {
        int minY = SSCAConfig.RARE_CAVE_STRUCTURE_MIN_Y.get();
        // The chunk is already marked processed, so an empty or inverted Y range means it never
        // gets a relic.
        int maxY = Math.min(SSCAConfig.RARE_CAVE_STRUCTURE_MAX_Y.get(), level.m_151558_() - 1);
        if (maxY <= minY) {
            return;
        }
        // The first of up to 160 random positions that passes both checks gets the block;
        // otherwise the chunk gets nothing.
        for (int attempt = 0; attempt < 160; attempt++) {
            int x = chunkPos.m_45604_() + random.m_188503_(16);
            int y = minY + random.m_188503_(maxY - minY + 1);
            int z = chunkPos.m_45605_() + random.m_188503_(16);
            BlockPos pos = new BlockPos(x, y, z);
            if (!isValidRelicPosition(level, pos)) {
                continue;
            }
            BlockState state = randomRelicBlock(random);
            if (!state.m_60710_(level, pos)) {
                continue;
            }
            level.m_7731_(pos, state, 2);
            return;
        }
    }

    /**
     * A position qualifies when it passes m_46859_ and fails m_45527_, the block below passes the
     * upward-face check, and some block within 18 above passes m_60796_.
     */
    private static boolean isValidRelicPosition(ServerLevel level, BlockPos pos) {
        if (!level.m_46859_(pos) || level.m_45527_(pos)) {
            return false;
        }
        BlockPos below = pos.m_7495_();
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
            return false;
        }
        // Require a ceiling within 18 blocks so the relic ends up inside a cave.
        for (int i = 1; i <= 18; i++) {
            BlockPos above = pos.m_6630_(i);
            if (level.m_8055_(above).m_60796_(level, above)) {
                return true;
            }
        }
        return false;
    }

    private static BlockState randomRelicBlock(RandomSource random) {
        // A roll of 0 or 1 picks one of the first two states, and any other roll picks the third.
        int roll = random.m_188503_(3);
        if (roll == 0) {
            return Blocks.f_50081_.m_49966_();
        }
        if (roll == 1) {
            return Blocks.f_50091_.m_49966_();
        }
        return Blocks.f_50094_.m_49966_();
    }
}
