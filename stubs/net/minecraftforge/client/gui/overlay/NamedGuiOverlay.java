// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a HUD overlay under its id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
