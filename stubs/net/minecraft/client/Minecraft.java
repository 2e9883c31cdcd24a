// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the client game: its level and player, a tick and a frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public boolean paused;
    private final Window window = new Window(854, 480, 2);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public boolean m_91104_() {
        return paused;
    }

    public Window m_91268_() {
        return window;
    }

    /**
     * Enters the level of the given server player as that player.
     */
    public void join(ServerPlayer player) {
        f_91073_ = new ClientLevel(player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        f_91073_.addFreshEntity(f_91074_);
    }

    public void tick() {
        if (f_91073_ != null && f_91074_ != null && !paused) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /**
     * Draws one frame: the HUD overlays, each followed by its event, then the camera angles from the player's view.
     */
    public Frame render() {
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, overlay.type()));
        }
        float yaw = f_91074_ == null ? 0.0F : f_91074_.getYRot();
        float pitch = f_91074_ == null ? 0.0F : f_91074_.getXRot();
        ViewportEvent.ComputeCameraAngles camera = MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(yaw, pitch, 0.0F));
        return new Frame(graphics, camera.getYaw() - yaw, camera.getPitch() - pitch, camera.getRoll());
    }

    public record Frame(GuiGraphics gui, float yawOffset, float pitchOffset, float roll) {
    }
}
