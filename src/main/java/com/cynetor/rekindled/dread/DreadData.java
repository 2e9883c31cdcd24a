/*
 * Holds one player's dread level, along with when the player last mined and what level was last
 * sent and when, and round-trips all four values through NBT. Every write of the level, including
 * the one in load, is clamped to between 0 and the configured maximum. Callers check shouldSync
 * before sending and call markSynced afterwards to reset the throttle.
 */
package com.cynetor.rekindled.dread;

import com.cynetor.rekindled.config.SSCAConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;

public class DreadData {
    private static final String DREAD_LEVEL_TAG = "DreadLevel";
    private static final String LAST_SYNCED_DREAD_TAG = "LastSyncedDread";
    private static final String LAST_MINING_TICK_TAG = "LastMiningTick";
    private static final String LAST_SYNC_TICK_TAG = "LastSyncTick";

    private float dreadLevel;
    /**
     * Starting at -1 guarantees a difference of at least 1 from any clamped level, so the first
     * shouldSync call returns true.
     */
    private float lastSyncedDread = -1.0f;
    private long lastMiningTick = Long.MIN_VALUE;
    private long lastSyncTick;

    public float getDreadLevel() {
        return dreadLevel;
    }

    public void setDreadLevel(float dreadLevel) {
        // With a maximum of 100, a value of 120 stores 100, and any negative result, such as decay
        // below zero, stores 0.
        this.dreadLevel = Mth.m_14036_(dreadLevel, 0.0f, SSCAConfig.DREAD_MAX_LEVEL.get().floatValue());
    }

    public void addDread(float amount) {
        setDreadLevel(this.dreadLevel + amount);
    }

    public void markMining(long gameTime) {
        this.lastMiningTick = gameTime;
    }

    public boolean isRecentlyMining(long gameTime) {
        // Long.MIN_VALUE means the player has not mined yet
        return lastMiningTick != Long.MIN_VALUE
                && gameTime - lastMiningTick <= SSCAConfig.DREAD_MINING_MEMORY_TICKS.get();
    }

    public boolean shouldSync(long gameTime) {
        int syncInterval = SSCAConfig.DREAD_SYNC_INTERVAL_TICKS.get();
        // A sync is due when the level has moved by 0.05 or more, or when the interval has
        // elapsed. For example, with an interval of 100, a last sync at tick 1000 and a change of
        // 0.01, tick 1099 gives false and tick 1100 gives true.
        return Math.abs(dreadLevel - lastSyncedDread) >= 0.05f || gameTime - lastSyncTick >= syncInterval;
    }

    public void markSynced(long gameTime) {
        this.lastSyncedDread = dreadLevel;
        this.lastSyncTick = gameTime;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_(DREAD_LEVEL_TAG, dreadLevel);
        tag.m_128350_(LAST_SYNCED_DREAD_TAG, lastSyncedDread);
        tag.m_128356_(LAST_MINING_TICK_TAG, lastMiningTick);
        tag.m_128356_(LAST_SYNC_TICK_TAG, lastSyncTick);
        return tag;
    }

    public void load(CompoundTag tag) {
        setDreadLevel(tag.m_128457_(DREAD_LEVEL_TAG));
        // Only the level passes through the clamp on load, and the bookkeeping fields are restored
        // exactly as stored.
        this.lastSyncedDread = tag.m_128457_(LAST_SYNCED_DREAD_TAG);
        this.lastMiningTick = tag.m_128454_(LAST_MINING_TICK_TAG);
        this.lastSyncTick = tag.m_128454_(LAST_SYNC_TICK_TAG);
    }
}
