// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a typed registry key.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
