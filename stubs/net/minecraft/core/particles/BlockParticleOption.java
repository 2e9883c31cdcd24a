// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a particle showing a block's texture.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
    @Override
    public ParticleType<?> getType() {
        return type;
    }
}
