// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a block as placed; each block has one state here.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.f_50016_;
    }

    public boolean m_60796_(Level level, BlockPos pos) {
        return block.isSolid();
    }

    public boolean m_60804_(Level level, BlockPos pos) {
        return block.isSolid();
    }

    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return block.isSolid();
    }

    /**
     * A block that stands on the floor needs a sturdy top face below it.
     */
    public boolean m_60710_(Level level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return !block.needsFloor() || level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    public FluidState m_60819_() {
        return new FluidState(block.fluid());
    }

    public int getLightEmission(Level level, BlockPos pos) {
        return block.lightEmission();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
