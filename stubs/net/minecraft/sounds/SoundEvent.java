// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a sound.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
