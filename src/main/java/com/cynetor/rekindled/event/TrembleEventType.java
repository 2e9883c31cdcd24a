/*
 * Implements the heavy tremble event. On start it tells the client to shake the camera for the
 * event's duration and plays a sound. Each tick it plays periodic sounds and, at a configured
 * rate, turns a sampled block above the player into a falling block. Duration, rates, radius and
 * heights all come from SSCAConfig, and ceiling blocks are found by random sampling around the
 * player's position.
 */
package com.cynetor.rekindled.event;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.network.ModNetwork;
import com.cynetor.rekindled.network.StartTremblePacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.state.BlockState;

public class TrembleEventType extends ConfiguredSpookyEventType {

    public TrembleEventType() {
        super("tremble", SpookyEventCategory.HEAVY, SSCAConfig.ENABLE_TREMBLE,
                SSCAConfig.HEAVY_EVENT_MIN_DREAD, SSCAConfig.TREMBLE_CHANCE, 80, 240);
    }

    @Override
    public int durationTicks(ServerPlayer player) {
        int minTicks = SSCAConfig.TREMBLE_MIN_DURATION_TICKS.get();
        int maxTicks = Math.max(minTicks, SSCAConfig.TREMBLE_MAX_DURATION_TICKS.get());
        // Example: min 100 and max 160 give 100 plus m_188503_(61); Math.max keeps the bound at
        // least 1 when the configured max is below min.
        return minTicks + player.m_217043_().m_188503_(maxTicks - minTicks + 1);
    }

    @Override
    public void onStart(ServerPlayer player, ActiveSpookyEvent event) {
        ModNetwork.sendToPlayer(player, new StartTremblePacket(event.getRemainingTicks(),
                SSCAConfig.TREMBLE_CAMERA_SHAKE_STRENGTH.get().floatValue()));
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.5F, 0.45F);
    }

    @Override
    public void tick(ServerPlayer player, ActiveSpookyEvent event) {
        // The sound fires whenever the remaining tick count is a multiple of 20.
        if (event.getRemainingTicks() % 20 == 0) {
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_144108_, SoundSource.BLOCKS,
                    1.2F, 0.55F + player.m_217043_().m_188501_() * 0.2F);
        }

        int attemptsPerSecond = SSCAConfig.TREMBLE_FALLING_BLOCK_ATTEMPTS_PER_SECOND.get();
        if (attemptsPerSecond <= 0) {
            return;
        }

        // Integer division sets the spacing: 3 attempts give 20 / 3 = 6 ticks; values above 20
        // give 0, which is raised to 1 so an attempt runs every tick.
        int tickSpacing = Math.max(1, 20 / attemptsPerSecond);
        if (event.getRemainingTicks() % tickSpacing == 0) {
            spawnFallingCeilingBlock(player);
        }
    }

    private static void spawnFallingCeilingBlock(ServerPlayer player) {
        BlockPos pos = findCeilingBlock(player);
        if (pos == null) {
            return;
        }

        // The state is read before the position is overwritten, since the falling entity is built
        // from it.
        BlockState state = player.m_9236_().m_8055_(pos);
        player.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

        FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(player.m_9236_(), pos, state);
        fallingBlock.f_31942_ = 1;
        fallingBlock.f_31943_ = false;
        fallingBlock.m_149656_(SSCAConfig.FALLING_ROCK_DAMAGE.get(), 40);
    }

    private static BlockPos findCeilingBlock(ServerPlayer player) {
        int radius = SSCAConfig.TREMBLE_FALLING_BLOCK_RADIUS.get();
        int minHeight = SSCAConfig.TREMBLE_FALLING_BLOCK_MIN_HEIGHT.get();
        int maxHeight = Math.max(minHeight, SSCAConfig.TREMBLE_FALLING_BLOCK_MAX_HEIGHT.get());
        BlockPos base = player.m_20183_();
        BlockPos fallback = null;

        // Pointed dripstone is returned right away; any other fallable block is kept as a fallback.
        for (int attempt = 0; attempt < 32; attempt++) {
            // Example: radius 4 gives m_188503_(9) - 4, an offset from -4 to 4; y lies between
            // minHeight and maxHeight above the player's position.
            int x = base.m_123341_() + player.m_217043_().m_188503_(radius * 2 + 1) - radius;
            int z = base.m_123343_() + player.m_217043_().m_188503_(radius * 2 + 1) - radius;
            int y = base.m_123342_() + minHeight + player.m_217043_().m_188503_(maxHeight - minHeight + 1);
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = player.m_9236_().m_8055_(pos);
            // A later qualifying non-dripstone sample replaces an earlier fallback; null is
            // returned when none of the 32 samples qualify.
            if (isFallableTrembleBlock(state) && player.m_9236_().m_46859_(pos.m_7495_())) {
                if (state.m_60713_(Blocks.f_152588_)) {
                    return pos;
                }
                fallback = pos;
            }
        }

        return fallback;
    }

    private static boolean isFallableTrembleBlock(BlockState state) {
        // Accepts five specific block constants, or any state whose block is a
        // PointedDripstoneBlock.
        return state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_152550_)
                || state.m_60713_(Blocks.f_152496_)
                || state.m_60713_(Blocks.f_152537_)
                || state.m_60713_(Blocks.f_152588_)
                || state.m_60734_() instanceof PointedDripstoneBlock;
    }
}
