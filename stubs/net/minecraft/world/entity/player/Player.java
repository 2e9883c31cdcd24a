// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;

    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.getId();
        this.eyeHeight = 1.62F;
    }

    public GameProfile m_36316_() {
        return profile;
    }
}
