/*
 * Checks the server dread meter, which updates every 20 ticks. It grows by a fixed amount in a
 * dark cave and more slowly near light, after mining with a light in hand or near a hostile mob.
 * It decays outside caves and stays between 0 and 100. The test also checks what a player keeps on
 * death, dimension change and relogin, and when the client copy is updated.
 */
package com.cynetor.rekindled;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.dread.DreadProvider;
import com.cynetor.rekindled.network.ClientDreadData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

class DreadMeterTest {
    /**
     * The gain of one update in an unlit cave with no slowing factor; the other expected gains are
     * multiples of it.
     */
    private static final float DARK = 0.875F;
    private static final int Y = -30;

    /** Runs one dread update (20 ticks) and returns what it added. */
    private static float gain(TestWorld world) {
        float before = world.dread().getDreadLevel();
        world.tick(20);
        return world.dread().getDreadLevel() - before;
    }

    private static float gainWithTorchAt(TestWorld world, int x, int y, int z) {
        world.place(x, y, z, Blocks.f_50081_);
        float gain = gain(world);
        // Clearing the cell again lets the next measurement start from the unlit cave.
        world.place(x, y, z, Blocks.f_50016_);
        return gain;
    }

    @Test
    void dreadGrowsInADarkCaveAndTheClientFollows() {
        TestWorld world = new TestWorld(Y);
        world.tick(20);
        assertEquals(DARK, world.dread().getDreadLevel(), 1e-4);
        assertEquals(DARK, ClientDreadData.getDreadLevel(), 1e-4);
        world.tick(20);
        assertEquals(2 * DARK, ClientDreadData.getDreadLevel(), 1e-4);
    }

    @Test
    void deathKeeps35PercentAndADimensionReturnKeepsAll() {
        TestWorld world = new TestWorld(Y);
        ServerPlayer old = world.player;
        world.dread().setDreadLevel(80F);
        // Respawning after death keeps 35 percent, 80 × 0.35 = 28, and the old player's capability
        // is no longer present.
        world.player = world.server.m_6846_().respawn(old, false);
        assertEquals(28F, world.dread().getDreadLevel(), 1e-4);
        assertEquals(28F, ClientDreadData.getDreadLevel(), 1e-4);
        assertFalse(old.getCapability(DreadProvider.DREAD).isPresent());

        world.dread().setDreadLevel(80F);
        // A dimension change leaves the client at 80, and the respawn with true keeps the full 80
        // on the server.
        world.server.m_6846_().changeDimension(world.player, world.server.getLevel(Level.NETHER));
        assertEquals(80F, ClientDreadData.getDreadLevel());
        world.player = world.server.m_6846_().respawn(world.player, true);
        assertEquals(80F, world.dread().getDreadLevel());
    }

    @Test
    void dreadSurvivesSavingAndIsSentOnLogin() {
        TestWorld world = new TestWorld(Y);
        world.dread().setDreadLevel(42.5F);
        // Leaving and rejoining with the same profile restores 42.5 from saved data and sends it
        // to the client at login.
        world.server.m_6846_().remove(world.player);
        world.player = world.server.m_6846_().join(world.player.m_36316_(), world.level, 0.5D, Y, 0.5D, world.client);
        assertEquals(42.5F, world.dread().getDreadLevel());
        assertEquals(42.5F, ClientDreadData.getDreadLevel());
        // The "never mined" marker survives too: a torch in hand alone does not slow growth.
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42000_));
        assertEquals(DARK, gain(world), 1e-4);
    }

    @Test
    void nearbyBlockLightPicksDarkNeutralOrBrightAtItsThresholds() {
        TestWorld world = new TestWorld(Y);
        // Light 10 at the edge of the scanned box, 6 at the player: bright.
        assertEquals(0.0175F, gainWithTorchAt(world, -8, Y, 0), 1e-4);
        assertEquals(0.35F, gainWithTorchAt(world, 9, Y, 0), 1e-4);
        assertEquals(0.35F, gainWithTorchAt(world, 10, Y + 3, 0), 1e-4);
        // At Y + 3 the torch is still counted; at Y + 4 it is not, and growth returns to DARK.
        assertEquals(DARK, gainWithTorchAt(world, 10, Y + 4, 0), 1e-4);
    }

    @Test
    void torchWhileMiningSlowsGrowthForTheMiningMemory() {
        TestWorld world = new TestWorld(Y);
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42000_));
        assertEquals(DARK, gain(world), 1e-4);
        // The break-speed event with the held item lowers the next two updates to 0.35 × DARK, and
        // the third is back to full.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(world.player));
        assertEquals(DARK * 0.35F, gain(world), 1e-4);
        assertEquals(DARK * 0.35F, gain(world), 1e-4);
        assertEquals(DARK, gain(world), 1e-4);

        world.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        world.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42053_));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world.player));
        assertEquals(DARK * 0.35F, gain(world), 1e-4);

        world.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // Breaking a block with empty hands does not slow growth.
        world.player.destroyBlock(new BlockPos(11, Y, 0));
        assertEquals(DARK, gain(world), 1e-4);
    }

    @Test
    void aHostileMobWithinItsRadiusSlowsGrowth() {
        TestWorld world = new TestWorld(Y);
        Monster zombie = new Monster(EntityType.ZOMBIE, world.level);
        zombie.m_6034_(9.5D, Y, 0.5D);
        world.level.addFreshEntity(zombie);
        // The mob at x 9.5 is 19 blocks from the player at -9.5, out of range, and 9 blocks away
        // once the player returns to 0.5, where growth drops to 0.1 × DARK.
        world.player.moveTo(-9.5D, Y, 0.5D, 0F, 0F);
        assertEquals(DARK, gain(world), 1e-4);
        world.player.moveTo(0.5D, Y, 0.5D, 0F, 0F);
        assertEquals(DARK * 0.1F, gain(world), 1e-4);
        // Multipliers stack.
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42000_));
        world.player.destroyBlock(new BlockPos(11, Y, 0));
        // 0.875 × 0.35 × 0.1 = 0.030625, hence the tighter tolerance.
        assertEquals(DARK * 0.35F * 0.1F, gain(world), 1e-5);
    }

    @Test
    void dreadDecaysOutsideACaveAndStaysWithinZeroAndMax() {
        TestWorld high = new TestWorld(41);
        high.dread().setDreadLevel(1F);
        // Outside a cave the meter loses 0.8 per update: 1 drops to 0.2, and the next update stops
        // at 0 instead of reaching -0.6.
        assertEquals(-0.8F, gain(high), 1e-4);
        high.tick(20);
        assertEquals(0F, high.dread().getDreadLevel());

        TestWorld world = new TestWorld(40);
        assertEquals(DARK, gain(world), 1e-4);
        // Two solid blocks left in the 18 scanned above the head: no cave; a third one anywhere: cave.
        world.level.fill(new BlockPos(0, 48, 0), new BlockPos(0, 56, 0), Blocks.f_50016_.m_49966_());
        assertEquals(-0.8F, gain(world), 1e-4);
        world.place(0, 43, 0, Blocks.f_50069_);
        assertEquals(DARK, gain(world), 1e-4);

        SSCAConfig.ENABLE_DREADMETER.set(false);
        try {
            // try/finally turns the switch back on even when the assertion fails, because the
            // config is shared by all tests.
            assertEquals(0F, gain(world));
        } finally {
            SSCAConfig.ENABLE_DREADMETER.set(true);
        }
        world.dread().setDreadLevel(99.5F);
        world.tick(20);
        // 99.5 + 0.875 = 100.375 is clamped to 100.
        assertEquals(100F, world.dread().getDreadLevel());
    }

    @Test
    void smallChangesSyncOnlyAfterTheIntervalAndAPinnedLevelSendsNothing() {
        TestWorld world = new TestWorld(Y);
        world.tick(20);
        world.place(2, Y, 0, Blocks.f_50081_);
        // This update's gain of 0.0175 does not reach the client at once; after the next update
        // the client holds DARK + 0.035.
        assertEquals(0.0175F, gain(world), 1e-4);
        assertEquals(DARK, ClientDreadData.getDreadLevel(), 1e-4);
        world.tick(20);
        assertEquals(DARK + 0.035F, ClientDreadData.getDreadLevel(), 1e-4);

        // With the column open to the sky the meter decays, from 0.91 to 0.11 and then to a
        // clamped 0, within 40 ticks.
        world.level.fill(new BlockPos(0, Y + 8, 0), new BlockPos(0, Y + 25, 0), Blocks.f_50016_.m_49966_());
        world.tick(40);
        assertEquals(0F, ClientDreadData.getDreadLevel());
        int sent = world.player.f_8906_.sent.size();
        world.tick(100);
        // While the level stays at 0, another 100 ticks send no packet at all.
        assertEquals(sent, world.player.f_8906_.sent.size());
    }
}
