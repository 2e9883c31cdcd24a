// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a kind of entity with its size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> f_20529_ = new EntityType<>(0.5F, 1.975F);
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F);
    public static final EntityType<Monster> ZOMBIE = new EntityType<>(0.6F, 1.95F);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = new EntityType<>(0.98F, 0.98F);

    final float width;
    final float height;

    private EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
