// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a world of blocks in a map (air where nothing is set, build height -64..320), with its entities
// and the sounds and particles played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "the_nether"));
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    public final RandomSource f_46441_ = new RandomSource();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> lightSources = new HashSet<>();
    private final ResourceKey<Level> dimension;
    protected long gameTime;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public int m_151558_() {
        return MAX_Y;
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y;
    }

    public BlockState m_8055_(BlockPos pos) {
        if (!m_46749_(pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState state = blocks.get(pos);
        return state != null ? state : unsetBlock(pos);
    }

    protected BlockState unsetBlock(BlockPos pos) {
        return Blocks.f_50016_.m_49966_();
    }

    /**
     * Flags are ignored here, so no neighbour gets an update, and true comes back even when the
     * state is unchanged, where Minecraft returns false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46749_(pos)) {
            return false;
        }
        BlockPos key = pos.m_7949_();
        blocks.put(key, state);
        if (state.getLightEmission(this, key) > 0) {
            lightSources.add(key);
        } else {
            lightSources.remove(key);
        }
        return true;
    }

    public void fill(BlockPos from, BlockPos to, BlockState state) {
        for (int x = from.m_123341_(); x <= to.m_123341_(); x++) {
            for (int y = from.m_123342_(); y <= to.m_123342_(); y++) {
                for (int z = from.m_123343_(); z <= to.m_123343_(); z++) {
                    m_7731_(new BlockPos(x, y, z), state, 3);
                }
            }
        }
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).isAir();
    }

    /**
     * Block light is the strongest emission minus the block distance to it; sky light is 15 where
     * nothing but air lies above.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Any non-air block above, glass or leaves too, gives 0 here, and no sky light spreads
        // sideways, unlike Minecraft.
        if (layer == LightLayer.SKY) {
            return m_45527_(pos) ? 15 : 0;
        }
        // Solid blocks between source and target do not stop this light, as opaque blocks do in
        // Minecraft.
        int light = 0;
        for (BlockPos source : lightSources) {
            int distance = Math.abs(source.m_123341_() - pos.m_123341_()) + Math.abs(source.m_123342_() - pos.m_123342_())
                    + Math.abs(source.m_123343_() - pos.m_123343_());
            light = Math.max(light, m_8055_(source).getLightEmission(this, source) - distance);
        }
        return light;
    }

    public int m_46803_(BlockPos pos) {
        // Minecraft first lowers sky light by the darkening of the time of day; this stub uses it
        // undimmed.
        return Math.max(m_45517_(LightLayer.BLOCK, pos), m_45517_(LightLayer.SKY, pos));
    }

    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < MAX_Y; y++) {
            if (!m_46859_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the ray in steps of 0.05 and stops in the first solid block.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 delta = context.to().m_82546_(context.from());
        // Point sampling can miss a block the ray only grazes, and a hit reports the sample inside
        // the block, not the face Minecraft reports.
        int steps = Math.max(1, Mth.m_14165_(Math.sqrt(delta.m_82556_()) / 0.05D));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.from().m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            if (m_8055_(pos).m_60804_(this, pos)) {
                return new BlockHitResult(point, false);
            }
        }
        return new BlockHitResult(context.to(), true);
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, pos));
    }

    public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(new Sound(sound, pos));
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(options, new Vec3(x, y, z), new Vec3(xSpeed, ySpeed, zSpeed)));
    }

    public record Sound(SoundEvent sound, BlockPos pos) {
    }

    public record Particle(ParticleOptions options, Vec3 pos, Vec3 speed) {
    }
}
