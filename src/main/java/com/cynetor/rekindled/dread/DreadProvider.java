package com.cynetor.rekindled.dread;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Holds one player's DreadData and saves it with the player through DreadData.save and load.
 */
public class DreadProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<DreadData> DREAD = CapabilityManager.get(new CapabilityToken<>() {
    });

    private final DreadData data = new DreadData();
    private LazyOptional<DreadData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (capability != DREAD) {
            return LazyOptional.empty();
        }
        // The entity asks only while its capabilities are valid, so after invalidate and
        // reviveCaps the same data is handed out again under a new optional.
        if (!optional.isPresent()) {
            optional = LazyOptional.of(() -> data);
        }
        return optional.cast();
    }

    /**
     * Invalidates the optionals handed out so far, so holders of them stop seeing the data.
     */
    public void invalidate() {
        optional.invalidate();
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.save();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.load(tag);
    }
}
