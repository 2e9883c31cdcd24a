// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(new SoundEvent("ambient.cave"));
    public static final SoundEvent f_12442_ = new SoundEvent("block.stone.break");
    public static final SoundEvent f_144108_ = new SoundEvent("block.deepslate.break");

    private SoundEvents() {
    }
}
