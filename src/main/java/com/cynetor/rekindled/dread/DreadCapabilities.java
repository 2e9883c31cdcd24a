/*
 * Attaches a DreadProvider to every Player entity, carries the dread level across player cloning,
 * and sends a dread sync on login, dimension change and respawn. registerCapabilities has to be
 * added to the mod bus separately, while the other handlers run on the Forge bus through the class
 * annotation.
 */
package com.cynetor.rekindled.dread;

import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.network.ModNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID)
public final class DreadCapabilities {
    /**
     * One fixed key is shared by every attachment, and addCapability uses it to identify this
     * provider on the entity.
     */
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(
            CyneTor.MODID,
            "dreadmeter"
    );

    private DreadCapabilities() {
    }

    /**
     * A mod-bus event, so CyneTor adds this listener to the mod's bus.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(DreadData.class);
    }

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) {
            return;
        }

        DreadProvider provider = new DreadProvider();
        event.addCapability(ID, provider);
        // Invalidating the provider together with the entity's capabilities keeps stale references
        // from outliving the player.
        event.addListener(provider::invalidate);
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        // The original player's caps are revived before they are read and invalidated again after
        // copying, because otherwise ifPresent on the original would find nothing.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(DreadProvider.DREAD).ifPresent(oldData -> {
            // After a death, a level of 40 becomes 14 (40 * 0.35), and setDreadLevel clamps the
            // copied value again to the configured maximum.
            event.getEntity().getCapability(DreadProvider.DREAD).ifPresent(newData -> {
                // Only part of the dread survives a death; dimension returns keep all of it
                newData.setDreadLevel(event.isWasDeath() ? oldData.getDreadLevel() * 0.35f : oldData.getDreadLevel());
            });
        });
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void syncOnLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Each of these three hooks syncs only ServerPlayer instances, and any other entity falls
        // through.
        if (event.getEntity() instanceof ServerPlayer player) {
            ModNetwork.syncDread(player);
        }
    }

    @SubscribeEvent
    public static void syncOnDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ModNetwork.syncDread(player);
        }
    }

    @SubscribeEvent
    public static void syncOnRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ModNetwork.syncDread(player);
        }
    }
}
