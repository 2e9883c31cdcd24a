// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the volume channel of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    AMBIENT,
    BLOCKS
}
