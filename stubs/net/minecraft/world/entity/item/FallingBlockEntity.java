// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a block that falls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    public int f_31942_;
    public boolean f_31943_ = true;
    private final BlockState blockState;
    private boolean hurtEntities;
    private float fallDamagePerDistance;
    private int fallDamageMax;

    private FallingBlockEntity(Level level, BlockState blockState) {
        super(EntityType.FALLING_BLOCK, level);
        this.blockState = blockState;
    }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, state);
        entity.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        // This stub always leaves air behind; Minecraft's fall leaves the state's own fluid, so a
        // waterlogged block leaves water.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.addFreshEntity(entity);
        return entity;
    }

    public void m_149656_(float fallDamagePerDistance, int fallDamageMax) {
        this.hurtEntities = true;
        this.fallDamagePerDistance = fallDamagePerDistance;
        this.fallDamageMax = fallDamageMax;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public float fallDamagePerDistance() {
        return fallDamagePerDistance;
    }
}
