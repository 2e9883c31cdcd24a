// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a kind of block, with what the mod asks of it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block {
    private final String name;
    private final int lightEmission;
    private final boolean solid;
    private final boolean needsFloor;
    private final Fluid fluid;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, int lightEmission, boolean solid, boolean needsFloor, Fluid fluid) {
        this.name = name;
        this.lightEmission = lightEmission;
        this.solid = solid;
        this.needsFloor = needsFloor;
        this.fluid = fluid;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public int lightEmission() {
        return lightEmission;
    }

    /**
     * A full, opaque cube: sturdy on every face, conducting redstone, stopping rays.
     */
    public boolean isSolid() {
        return solid;
    }

    public boolean needsFloor() {
        return needsFloor;
    }

    public Fluid fluid() {
        return fluid;
    }

    @Override
    public String toString() {
        return name;
    }
}
