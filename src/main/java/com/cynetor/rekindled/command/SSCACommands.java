/*
 * Registers two identical admin command trees, under the roots cynetor and ssca, that set a
 * per-player dread overlay flag and start one-off debug effects for the executing player, mostly
 * by sending a packet to that player. The overlay flag lives in a server-side map keyed by player
 * UUID, and setOverlay records it and then pushes both the flag and a dread sync to that player.
 * Blackout is the only debug command that keeps server state. It sends nearby lights off, stores a
 * DebugLightSession, and onServerTick counts that session down on each tick and restores the same
 * lights when it runs out. Neither static map is written to disk by this class.
 */
package com.cynetor.rekindled.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.dread.DreadProvider;
import com.cynetor.rekindled.event.LightOverrideHelper;
import com.cynetor.rekindled.network.ModNetwork;
import com.cynetor.rekindled.network.StartFalseMinerPacket;
import com.cynetor.rekindled.network.StartFalsePlayerPacket;
import com.cynetor.rekindled.network.StartLightFlickerPacket;
import com.cynetor.rekindled.network.StartTremblePacket;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID)
public final class SSCACommands {
    /**
     * Holds the last value set for each player UUID, and a player with no entry counts as
     * disabled. This class never removes entries, so the map grows with every distinct player that
     * is set or toggled.
     */
    private static final Map<UUID, Boolean> DREAD_OVERLAY_STATES = new HashMap<>();
    /**
     * Keyed by UUID, so one player has at most one live blackout, and a second blackout for the
     * same player replaces the earlier entry.
     */
    private static final Map<UUID, DebugLightSession> DEBUG_LIGHT_SESSIONS = new HashMap<>();

    private SSCACommands() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // Both roots receive the same tree, so /cynetor and /ssca behave as aliases.
        registerRoot(event.getDispatcher(), "cynetor");
        registerRoot(event.getDispatcher(), "ssca");
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Sessions advance once per server tick, in the END phase only, and the isEmpty check
        // skips the loop when no blackout is pending.
        if (event.phase != TickEvent.Phase.END || DEBUG_LIGHT_SESSIONS.isEmpty()) {
            return;
        }

        // An explicit iterator is used so that expired sessions can be removed during the loop
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<UUID, DebugLightSession>> iterator = DEBUG_LIGHT_SESSIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, DebugLightSession> entry = iterator.next();
            DebugLightSession session = entry.getValue();
            // The count is decremented before it is tested, so a session created with 160 reaches
            // 0 on its 160th END tick and is restored on that same tick.
            session.remainingTicks--;
            if (session.remainingTicks > 0) {
                continue;
            }

            // The session stores only the UUID, so the player is looked up again here. If the
            // lookup returns null, the restore is skipped but the session is still removed and
            // does not linger.
            ServerPlayer player = event.getServer().m_6846_().m_11259_(entry.getKey());
            if (player != null) {
                LightOverrideHelper.restoreLights(player, session.lights);
            }
            iterator.remove();
        }
    }

    /**
     * The tree is root, then dread_overlay (toggle with an optional target, or set with a target
     * and enabled), and root, then debug_event (five subcommands). The requires predicate on the
     * root applies to every branch beneath it. The debug subcommands take no arguments and act
     * only on the source's own player.
     */
    private static void registerRoot(CommandDispatcher<CommandSourceStack> dispatcher, String rootName) {
        dispatcher.register(
                Commands.m_82127_(rootName)
                        .requires(source -> source.m_6761_(4))
                        .then(Commands.m_82127_("dread_overlay")
                                .then(Commands.m_82127_("toggle")
                                        .executes(SSCACommands::toggleSelf)
                                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                                .executes(SSCACommands::toggleTarget)))
                                .then(Commands.m_82127_("set")
                                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                        .executes(SSCACommands::setTarget))))
                        )
                        .then(Commands.m_82127_("debug_event")
                                .then(Commands.m_82127_("light_flicker")
                                        .executes(context -> debugLightFlicker(context.getSource().m_81375_())))
                                .then(Commands.m_82127_("false_miner")
                                        .executes(context -> debugFalseMiner(context.getSource().m_81375_())))
                                .then(Commands.m_82127_("false_player")
                                        .executes(context -> debugFalsePlayer(context.getSource().m_81375_())))
                                .then(Commands.m_82127_("blackout")
                                        .executes(context -> debugBlackout(context.getSource().m_81375_())))
                                .then(Commands.m_82127_("tremble")
                                        .executes(context -> debugTremble(context.getSource().m_81375_())))
                        )
        );
    }

    /**
     * Negating isOverlayEnabled means a player who has never been set becomes enabled on the first
     * toggle.
     */
    private static int toggleSelf(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        return setOverlay(context.getSource(), player, !isOverlayEnabled(player));
    }

    private static int toggleTarget(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // EntityArgument resolves the target selector, and the flip logic after that is the same
        // as in toggleSelf.
        ServerPlayer player = EntityArgument.m_91474_(context, "target");
        return setOverlay(context.getSource(), player, !isOverlayEnabled(player));
    }

    private static int setTarget(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "target");
        boolean enabled = BoolArgumentType.getBool(context, "enabled");
        return setOverlay(context.getSource(), player, enabled);
    }

    /**
     * The flag is stored first, then the overlay state and a dread sync are sent to that player.
     * The message built with m_288197_ is sent only inside ifPresent, so a player without the
     * dread capability still gets the change but the source gets no confirmation. The method
     * returns 1 when enabled and 0 when disabled, so the command result reflects the new state.
     */
    private static int setOverlay(CommandSourceStack source, ServerPlayer player, boolean enabled) {
        DREAD_OVERLAY_STATES.put(player.m_20148_(), enabled);
        ModNetwork.setDreadOverlay(player, enabled);
        ModNetwork.syncDread(player);

        player.getCapability(DreadProvider.DREAD).ifPresent(data ->
                source.m_288197_(() -> Component.m_237113_("Dread overlay " + (enabled ? "enabled" : "disabled")
                        + " for " + player.m_36316_().getName()
                        + " (current dread: " + String.format("%.1f", data.getDreadLevel()) + ")"), true));
        return enabled ? 1 : 0;
    }

    private static boolean isOverlayEnabled(ServerPlayer player) {
        // getOrDefault yields false for any UUID that has not been set, so the default state is
        // off.
        return DREAD_OVERLAY_STATES.getOrDefault(player.m_20148_(), false);
    }

    private static int debugLightFlicker(ServerPlayer player) {
        ModNetwork.sendToPlayer(player, new StartLightFlickerPacket(60, 15));
        player.m_213846_(Component.m_237113_("Started debug Light Flicker"));
        return 1;
    }

    private static int debugFalseMiner(ServerPlayer player) {
        Vec3 look = player.m_20154_();
        // The position comes from m_146892_ combined with the look vector scaled by 8.0 and is
        // then converted to a BlockPos, so it changes with where the player faces.
        BlockPos pos = BlockPos.m_274446_(player.m_146892_().m_82549_(look.m_82490_(8.0D)));
        ModNetwork.sendToPlayer(player, new StartFalseMinerPacket(pos, 8, 4));
        player.m_213846_(Component.m_237113_("Started debug False Miner"));
        return 1;
    }

    private static int debugFalsePlayer(ServerPlayer player) {
        Vec3 look = player.m_20154_();
        // The spawn point is derived from the player's position, the look vector scaled by 18.0
        // and a 0.2 Y offset. The name "Miner" and the 400 are fixed packet values.
        Vec3 pos = player.m_20182_().m_82546_(look.m_82541_().m_82490_(18.0D)).m_82520_(0.0D, 0.2D, 0.0D);
        ModNetwork.sendToPlayer(player, new StartFalsePlayerPacket(pos, "Miner", 400));
        player.m_213846_(Component.m_237113_("Started debug False Player"));
        return 1;
    }

    private static int debugBlackout(ServerPlayer player) {
        // The same list is both sent off and stored, so onServerTick restores exactly the lights
        // that were collected here (radius argument 24) once 160 ticks have passed.
        List<LightOverrideHelper.LightOverride> lights = LightOverrideHelper.collectLights(player, 24);
        LightOverrideHelper.sendLightsOff(player, lights);
        DEBUG_LIGHT_SESSIONS.put(player.m_20148_(), new DebugLightSession(lights, 160));
        player.m_213846_(Component.m_237113_("Started debug Blackout"));
        return 1;
    }

    private static int debugTremble(ServerPlayer player) {
        ModNetwork.sendToPlayer(player, new StartTremblePacket(160, 2.5f));
        player.m_213846_(Component.m_237113_("Started debug Tremble camera shake"));
        return 1;
    }

    /**
     * Holds the light list captured when the blackout started, plus a countdown that only
     * onServerTick decrements.
     */
    private static class DebugLightSession {
        private final List<LightOverrideHelper.LightOverride> lights;
        private int remainingTicks;

        private DebugLightSession(List<LightOverrideHelper.LightOverride> lights, int remainingTicks) {
            this.lights = lights;
            this.remainingTicks = remainingTicks;
        }
    }
}
