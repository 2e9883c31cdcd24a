package com.cynetor.rekindled.client;

import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.network.ClientDreadData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID, value = Dist.CLIENT)
public final class DreadOverlayRenderer {
    private DreadOverlayRenderer() {
    }

    /**
     * Draws the dread value in red at the top-left, once a frame after the last HUD overlay, when
     * ClientDreadData enables the overlay. Nothing is drawn while f_92062_ is set.
     */
    @SubscribeEvent
    public static void renderDreadOverlay(RenderGuiOverlayEvent.Post event) {
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_LIST.id()) || !ClientDreadData.isDreadOverlayEnabled()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) {
            return;
        }

        Font font = minecraft.f_91062_;
        // One decimal place, e.g. 12.345 shows as "Dread: 12.3". String.format uses the default
        // locale, so the separator may be a comma.
        String text = String.format("Dread: %.1f", ClientDreadData.getDreadLevel());
        event.getGuiGraphics().m_280488_(font, text, 8, 8, 0xFF6D6D);
    }
}
