/*
 * Base event type whose enabled flag, minimum dread and selection weight are read from Forge
 * config values on every call, so config changes apply without rebuilding the type. Only the id,
 * category and duration range are fixed at construction. Subclasses extend it by overriding
 * durationTicks or adding hooks such as canStart, onStart, tick and onFinish.
 */
package com.cynetor.rekindled.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;

public class ConfiguredSpookyEventType implements SpookyEventType {
    private final String id;
    private final SpookyEventCategory category;
    private final ForgeConfigSpec.BooleanValue enabled;
    private final ForgeConfigSpec.DoubleValue minDread;
    private final ForgeConfigSpec.DoubleValue weight;
    private final int minDurationTicks;
    private final int maxDurationTicks;

    public ConfiguredSpookyEventType(String id, SpookyEventCategory category, ForgeConfigSpec.BooleanValue enabled,
                                     ForgeConfigSpec.DoubleValue minDread, ForgeConfigSpec.DoubleValue weight,
                                     int minDurationTicks, int maxDurationTicks) {
        this.id = id;
        this.category = category;
        this.enabled = enabled;
        this.minDread = minDread;
        this.weight = weight;
        this.minDurationTicks = minDurationTicks;
        this.maxDurationTicks = maxDurationTicks;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public SpookyEventCategory category() {
        return category;
    }

    @Override
    public boolean isEnabled() {
        return enabled.get();
    }

    @Override
    public float minDread() {
        return minDread.get().floatValue();
    }

    @Override
    public double weight() {
        return weight.get();
    }

    @Override
    public int durationTicks(ServerPlayer player) {
        // A range with max at or below min collapses to min, which also keeps the random bound
        // positive.
        if (maxDurationTicks <= minDurationTicks) {
            return minDurationTicks;
        }
        // The +1 makes max reachable: min 20, max 80 draws 0 to 60 and returns 20 to 80.
        return minDurationTicks + player.m_217043_().m_188503_((maxDurationTicks - minDurationTicks) + 1);
    }
}
