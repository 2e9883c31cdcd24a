// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: an entity; its capabilities are gathered when it is built.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Position and rotation are bare fields: moveTo stores them without also recording the previous
 * position and rotation, as Minecraft's moveTo does.
 */
public class Entity extends CapabilityProvider<Entity> {
    private static int nextId;

    private final EntityType<?> type;
    private Level level;
    private int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    protected float eyeHeight;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.eyeHeight = type.height * 0.85F;
        gatherCapabilities(new AttachCapabilitiesEvent<>(this));
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public final float m_20192_() {
        return eyeHeight;
    }

    public final Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public final AABB m_20191_() {
        double half = type.width / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double m_20238_(Vec3 pos) {
        return m_20182_().m_82546_(pos).m_82556_();
    }

    public boolean m_6084_() {
        return !removed;
    }

    public final void m_146870_() {
        removed = true;
        invalidateCaps();
        level.removeEntity(this);
    }

    public void m_213846_(Component message) {
    }

    public enum RemovalReason {
        DISCARDED
    }
}
