/*
 * Builds the mod's Forge common configuration spec once, in a static initializer, and exposes each
 * setting as a public static handle. The settings are grouped into four sections: feature
 * switches, dreadmeter accumulation, event tuning, and mechanic-specific values. Each section is
 * opened with push and closed with pop, so keys are nested, for example dreadmeter.caveMaxY. The
 * finished spec is stored in COMMON_SPEC for registration. Other code reads the current values
 * through each handle's get(). Each numeric range is checked on its own; no min and max pair is
 * checked against the other.
 */
package com.cynetor.rekindled.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Final holder of static handles with a private constructor. All state is created by the static
 * block below.
 */
public final class SSCAConfig {
    /**
     * The spec returned by builder.build() after every value has been defined. It is the single
     * object that ties these handles to the loaded config file.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    /**
     * Feature switches, all defaulting to true. They live in the "features" section.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DREADMETER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_EVENT_SYSTEM;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CAVE_DUST;
    public static final ForgeConfigSpec.BooleanValue ENABLE_RARE_CAVE_STRUCTURES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCREEN_FLICKERS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_LIGHT_FLICKER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FALSE_MINER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FALSE_PLAYER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLACKOUT;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TREMBLE;

    /**
     * Dreadmeter tuning handles, defined in the "dreadmeter" section.
     */
    public static final ForgeConfigSpec.IntValue DREAD_CAVE_MAX_Y;
    public static final ForgeConfigSpec.IntValue DREAD_OVERHEAD_SCAN_BLOCKS;
    public static final ForgeConfigSpec.IntValue DREAD_REQUIRED_SOLID_BLOCKS_OVERHEAD;
    public static final ForgeConfigSpec.IntValue DREAD_DARKNESS_LIGHT_THRESHOLD;
    public static final ForgeConfigSpec.IntValue DREAD_BRIGHT_LIGHT_THRESHOLD;
    public static final ForgeConfigSpec.IntValue DREAD_LIGHT_CHECK_HORIZONTAL_RADIUS;
    public static final ForgeConfigSpec.IntValue DREAD_LIGHT_CHECK_VERTICAL_RADIUS;
    public static final ForgeConfigSpec.IntValue DREAD_HOSTILE_MOB_RADIUS;
    public static final ForgeConfigSpec.IntValue DREAD_MINING_MEMORY_TICKS;
    public static final ForgeConfigSpec.IntValue DREAD_UPDATE_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue DREAD_SYNC_INTERVAL_TICKS;
    /**
     * Rates and multipliers are doubles so they can take fractions and, for two of them, negative
     * values.
     */
    public static final ForgeConfigSpec.DoubleValue DREAD_BASE_GAIN_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue DREAD_DARKNESS_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DREAD_BRIGHT_LIGHT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DREAD_TORCH_MINING_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DREAD_HOSTILE_MOB_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DREAD_SAFE_DECAY_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue DREAD_MAX_LEVEL;

    /**
     * Event scheduling, gating and per-event handles, defined in the "events" section. Tick counts
     * assume Minecraft's 20 ticks per second.
     */
    public static final ForgeConfigSpec.IntValue EVENT_ATTEMPT_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue EVENT_MIN_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue EVENT_MAX_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue EVENT_BASE_START_CHANCE;
    public static final ForgeConfigSpec.DoubleValue EVENT_CHAIN_CHANCE;
    public static final ForgeConfigSpec.DoubleValue EVENT_DEPTH_CHANCE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue LIGHT_EVENT_MIN_DREAD;
    public static final ForgeConfigSpec.DoubleValue HEAVY_EVENT_MIN_DREAD;
    public static final ForgeConfigSpec.DoubleValue LIGHT_FLICKER_CHANCE;
    public static final ForgeConfigSpec.IntValue LIGHT_FLICKER_RADIUS;
    public static final ForgeConfigSpec.IntValue LIGHT_FLICKER_MIN_PULSES;
    public static final ForgeConfigSpec.IntValue LIGHT_FLICKER_MAX_PULSES;

    /**
     * False Miner tuning. The distance bounds place the sound source, and the cancel distance ends
     * the event early.
     */
    public static final ForgeConfigSpec.DoubleValue FALSE_MINER_CHANCE;
    public static final ForgeConfigSpec.IntValue FALSE_MINER_MIN_BREAKS;
    public static final ForgeConfigSpec.IntValue FALSE_MINER_MAX_BREAKS;
    public static final ForgeConfigSpec.IntValue FALSE_MINER_MIN_DISTANCE;
    public static final ForgeConfigSpec.IntValue FALSE_MINER_MAX_DISTANCE;
    public static final ForgeConfigSpec.IntValue FALSE_MINER_CANCEL_DISTANCE;

    /**
     * False Player tuning. It covers spawn distance, lifetime and two look-direction dot-product
     * limits.
     */
    public static final ForgeConfigSpec.DoubleValue FALSE_PLAYER_CHANCE;
    public static final ForgeConfigSpec.IntValue FALSE_PLAYER_MIN_DISTANCE;
    public static final ForgeConfigSpec.IntValue FALSE_PLAYER_MAX_DISTANCE;
    public static final ForgeConfigSpec.IntValue FALSE_PLAYER_MIN_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue FALSE_PLAYER_MAX_DURATION_TICKS;
    public static final ForgeConfigSpec.DoubleValue FALSE_PLAYER_MAX_LOOK_DOT_ON_SPAWN;
    public static final ForgeConfigSpec.DoubleValue FALSE_PLAYER_LOOK_DOT_THRESHOLD;

    /**
     * Blackout tuning. It holds the radius, the duration bounds and the status-effect amplifiers.
     */
    public static final ForgeConfigSpec.DoubleValue BLACKOUT_CHANCE;
    public static final ForgeConfigSpec.IntValue BLACKOUT_RADIUS;
    public static final ForgeConfigSpec.IntValue BLACKOUT_MIN_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue BLACKOUT_MAX_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue BLACKOUT_BLINDNESS_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue BLACKOUT_DARKNESS_AMPLIFIER;

    /**
     * Tremble tuning. It covers duration, camera shake and the search box for falling ceiling
     * blocks.
     */
    public static final ForgeConfigSpec.DoubleValue TREMBLE_CHANCE;
    public static final ForgeConfigSpec.IntValue TREMBLE_MIN_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue TREMBLE_MAX_DURATION_TICKS;
    public static final ForgeConfigSpec.DoubleValue TREMBLE_CAMERA_SHAKE_STRENGTH;
    public static final ForgeConfigSpec.IntValue TREMBLE_FALLING_BLOCK_ATTEMPTS_PER_SECOND;
    public static final ForgeConfigSpec.IntValue TREMBLE_FALLING_BLOCK_RADIUS;
    public static final ForgeConfigSpec.IntValue TREMBLE_FALLING_BLOCK_MIN_HEIGHT;
    public static final ForgeConfigSpec.IntValue TREMBLE_FALLING_BLOCK_MAX_HEIGHT;

    /**
     * Cave dust, screen flicker, relic placement and rock damage handles, defined in the
     * "mechanics" section.
     */
    public static final ForgeConfigSpec.IntValue CAVE_DUST_MAX_PARTICLES;
    public static final ForgeConfigSpec.IntValue CAVE_DUST_PARTICLES_PER_TICK;
    public static final ForgeConfigSpec.DoubleValue CAVE_DUST_SPAWN_CHANCE;
    public static final ForgeConfigSpec.IntValue CAVE_DUST_MIN_Y;
    public static final ForgeConfigSpec.IntValue CAVE_DUST_MAX_Y;
    public static final ForgeConfigSpec.IntValue CAVE_DUST_SPAWN_RADIUS;
    public static final ForgeConfigSpec.BooleanValue CAVE_DUST_REQUIRE_NO_SKY;
    public static final ForgeConfigSpec.DoubleValue SCREEN_FLICKER_MIN_DREAD;
    public static final ForgeConfigSpec.DoubleValue SCREEN_FLICKER_CHANCE;
    public static final ForgeConfigSpec.IntValue SCREEN_FLICKER_MIN_TICKS;
    public static final ForgeConfigSpec.IntValue SCREEN_FLICKER_MAX_TICKS;
    public static final ForgeConfigSpec.IntValue RARE_CAVE_STRUCTURE_RARITY;
    public static final ForgeConfigSpec.IntValue RARE_CAVE_STRUCTURE_MIN_Y;
    public static final ForgeConfigSpec.IntValue RARE_CAVE_STRUCTURE_MAX_Y;
    public static final ForgeConfigSpec.IntValue FALLING_ROCK_DAMAGE;

    /**
     * Wildcard list type as required by defineList. Elements are read as Strings.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FALSE_PLAYER_NAMES;

    static {
        // One builder is shared by every section. The order of push, define and pop calls decides
        // where each key is written.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // A builder comment attaches to the next push or define call, so each description ends up
        // above its key in the file.
        builder.comment("Global feature switches. Set a value to false to fully disable that mechanic.").push("features");
        ENABLE_DREADMETER = builder.comment("Master switch for per-player dread_level storage, ticking, and sync.").define("enableDreadmeter", true);
        ENABLE_EVENT_SYSTEM = builder.comment("Master switch for random cave event attempts and chaining.").define("enableEventSystem", true);
        ENABLE_CAVE_DUST = builder.comment("Enables client-side cave dust particles.").define("enableCaveDust", true);
        ENABLE_RARE_CAVE_STRUCTURES = builder.comment("Enables very rare atmospheric cave structures during world generation.").define("enableRareCaveStructures", true);
        ENABLE_SCREEN_FLICKERS = builder.comment("Enables tiny client-side black screen flickers at high dread.").define("enableScreenFlickers", true);
        ENABLE_LIGHT_FLICKER = builder.comment("Enables the Light Flicker event.").define("enableLightFlicker", true);
        ENABLE_FALSE_MINER = builder.comment("Enables the False Miner event.").define("enableFalseMiner", true);
        ENABLE_FALSE_PLAYER = builder.comment("Enables the False Player event.").define("enableFalsePlayer", true);
        ENABLE_BLACKOUT = builder.comment("Enables the Blackout event.").define("enableBlackout", true);
        ENABLE_TREMBLE = builder.comment("Enables the Tremble event.").define("enableTremble", true);
        // Each pop closes the section opened by the matching push. Without it, the following
        // section would nest inside "features".
        builder.pop();

        // dread_level is said to be clamped between 0 and maxLevel, so maxLevel also sets the span
        // that decay and gain move through.
        builder.comment("Dreadmeter accumulation. dread_level is stored server-side per player and clamped between 0 and maxLevel.").push("dreadmeter");
        // The range -64 to 320 covers the overworld build height. The default of 40 requires the
        // player to be at least that deep.
        DREAD_CAVE_MAX_Y = builder.comment("Player must be at or below this Y level before cave dread can grow.").defineInRange("caveMaxY", 40, -64, 320);
        // The scan height (up to 96) can be smaller than the required solid count only where the
        // ranges allow it. Defaults of 18 and 3 leave room for open gaps.
        DREAD_OVERHEAD_SCAN_BLOCKS = builder.comment("How many blocks above the player are scanned to decide whether the player is under a closed cave ceiling.").defineInRange("overheadScanBlocks", 18, 1, 96);
        DREAD_REQUIRED_SOLID_BLOCKS_OVERHEAD = builder.comment("Minimum solid blocks in the overhead scan required to count the location as a cave.").defineInRange("requiredSolidBlocksOverhead", 3, 1, 32);
        // Block light runs 0 to 15. With the defaults of 7 here and 10 for bright light, levels 7
        // through 9 fall into neither band as the two descriptions state.
        DREAD_DARKNESS_LIGHT_THRESHOLD = builder.comment("Nearby block light below this value applies the darkness multiplier. This uses block light only, not sky light.").defineInRange("darknessLightThreshold", 7, 0, 15);
        // Keeping this value above darknessLightThreshold prevents one light level from matching
        // both the dark and the bright descriptions.
        DREAD_BRIGHT_LIGHT_THRESHOLD = builder.comment("Nearby block light at or above this value applies brightLightMultiplier. Use this to make torches strongly suppress dread.").defineInRange("brightLightThreshold", 10, 0, 15);
        DREAD_LIGHT_CHECK_HORIZONTAL_RADIUS = builder.comment("Horizontal radius around the player scanned for block light sources.").defineInRange("lightCheckHorizontalRadius", 4, 0, 12);
        DREAD_LIGHT_CHECK_VERTICAL_RADIUS = builder.comment("Vertical radius around the player scanned for block light sources.").defineInRange("lightCheckVerticalRadius", 2, 0, 8);
        // Per its description, a mob within 16 blocks lowers growth rather than raising it.
        DREAD_HOSTILE_MOB_RADIUS = builder.comment("Radius used to detect hostile mobs. Hostile mobs reduce dread growth because the mod emphasizes fear of isolation.").defineInRange("hostileMobRadius", 16, 1, 64);
        DREAD_MINING_MEMORY_TICKS = builder.comment("After mining activity is detected, the player counts as actively mining for this many ticks.").defineInRange("miningMemoryTicks", 40, 1, 200);
        // At 20 ticks, dread is recalculated once per second. This matches the per-second units of
        // the gain and decay rates.
        DREAD_UPDATE_INTERVAL_TICKS = builder.comment("How often server-side dread is recalculated for each player.").defineInRange("updateIntervalTicks", 20, 1, 200);
        // The sync delay is a maximum while the value changes, so at the default of 40 a client
        // can lag by up to two seconds.
        DREAD_SYNC_INTERVAL_TICKS = builder.comment("Maximum delay between server-to-client dread sync packets while the value is changing.").defineInRange("syncIntervalTicks", 40, 1, 200);
        // Worked example with the defaults, if the darkness multiplier scales this base rate: 0.35
        // times 2.5 gives 0.875 per second. Going from 0 to the maxLevel of 100 then takes about
        // 114 seconds.
        DREAD_BASE_GAIN_PER_SECOND = builder.comment("Base dread gain per second while the player is in a valid cave area.").defineInRange("baseGainPerSecond", 0.35D, 0.0D, 100.0D);
        DREAD_DARKNESS_MULTIPLIER = builder.comment("Multiplier applied when local light is below darknessLightThreshold.").defineInRange("darknessMultiplier", 2.5D, 0.0D, 20.0D);
        // Unlike the darkness multiplier, this range allows negatives, so a bright cave can
        // actively drain dread instead of only slowing growth.
        DREAD_BRIGHT_LIGHT_MULTIPLIER = builder.comment("Multiplier applied when nearby block light is at or above brightLightThreshold. Set to 0 to stop dread growth in well-lit caves; set below 0 to reduce dread.").defineInRange("brightLightMultiplier", 0.05D, -20.0D, 20.0D);
        // Also allows negatives. The default of 0.35 cuts growth to about a third while mining
        // with a torch in hand.
        DREAD_TORCH_MINING_MULTIPLIER = builder.comment("Multiplier applied while the player recently mined and holds a torch in either hand. Values below 1 slow growth; negative values reduce dread.").defineInRange("torchMiningMultiplier", 0.35D, -20.0D, 20.0D);
        DREAD_HOSTILE_MOB_MULTIPLIER = builder.comment("Multiplier applied when hostile mobs are nearby. Use 0 to stop growth around monsters.").defineInRange("hostileMobMultiplier", 0.1D, 0.0D, 20.0D);
        // At the default of 0.8 per second, a full meter of 100 drains to 0 in 125 seconds outside
        // cave conditions.
        DREAD_SAFE_DECAY_PER_SECOND = builder.comment("Dread lost per second while outside the configured cave conditions.").defineInRange("safeDecayPerSecond", 0.8D, 0.0D, 100.0D);
        // Lower bound 1 keeps the meter span above zero.
        DREAD_MAX_LEVEL = builder.comment("Maximum dread_level value.").defineInRange("maxLevel", 100.0D, 1.0D, 1000.0D);
        builder.pop();

        builder.comment("Event probabilities. These are declared now so future event implementations read from one structured config file.").push("events");
        // The default of 600 ticks means one attempt every 30 seconds. The lower bound of 20 keeps
        // attempts at least one second apart.
        EVENT_ATTEMPT_INTERVAL_TICKS = builder.comment("How often the event manager attempts to start a random event.").defineInRange("attemptIntervalTicks", 600, 20, 72000);
        EVENT_MIN_COOLDOWN_TICKS = builder.comment("Minimum cooldown after any event starts before the same player can receive another normal event attempt.").defineInRange("minCooldownTicks", 400, 0, 72000);
        // With the defaults, the cooldown falls between 400 and 1200 ticks, which is 20 to 60
        // seconds.
        EVENT_MAX_COOLDOWN_TICKS = builder.comment("Maximum cooldown after any event starts. The final cooldown is randomly chosen between minCooldownTicks and maxCooldownTicks.").defineInRange("maxCooldownTicks", 1200, 0, 72000);
        // Probability-style values are bounded from 0 to 1.
        EVENT_BASE_START_CHANCE = builder.comment("Base multiplier for event start chance. Final chance is based on dread level, depth, and this value.").defineInRange("baseStartChance", 0.35D, 0.0D, 1.0D);
        // Per its description, a chained event is of the same or a higher category, so chains can
        // only escalate.
        EVENT_CHAIN_CHANCE = builder.comment("Chance that a finished event immediately triggers another event of the same or higher category.").defineInRange("chainChance", 0.20D, 0.0D, 1.0D);
        EVENT_DEPTH_CHANCE_MULTIPLIER = builder.comment("Extra event chance multiplier applied as the player goes deeper underground.").defineInRange("depthChanceMultiplier", 1.0D, 0.0D, 20.0D);
        LIGHT_EVENT_MIN_DREAD = builder.comment("Minimum dread_level required for light event candidates.").defineInRange("lightEventMinDread", 15.0D, 0.0D, 1000.0D);
        // Light events unlock at dread 15 and heavy ones at 65 by default. Both bounds reach 1000
        // so they can follow a raised maxLevel.
        HEAVY_EVENT_MIN_DREAD = builder.comment("Minimum dread_level required for heavy event candidates such as Blackout and Tremble.").defineInRange("heavyEventMinDread", 65.0D, 0.0D, 1000.0D);
        // Per-event chances are described as weights, so candidates are compared by these values
        // rather than each being an independent roll.
        LIGHT_FLICKER_CHANCE = builder.comment("Base chance weight for Light Flicker.").defineInRange("lightFlickerChance", 0.35D, 0.0D, 1.0D);
        // The description states only visuals change on the client, so real light levels stay as
        // they were.
        LIGHT_FLICKER_RADIUS = builder.comment("Client-side visual radius for Light Flicker. Real light blocks are not updated.").defineInRange("lightFlickerRadius", 15, 1, 64);
        LIGHT_FLICKER_MIN_PULSES = builder.comment("Minimum number of visible Light Flicker pulses.").defineInRange("lightFlickerMinPulses", 1, 1, 16);
        // With the defaults, a flicker shows between 1 and 4 pulses.
        LIGHT_FLICKER_MAX_PULSES = builder.comment("Maximum number of visible Light Flicker pulses.").defineInRange("lightFlickerMaxPulses", 4, 1, 16);
        FALSE_MINER_CHANCE = builder.comment("Base chance weight for False Miner.").defineInRange("falseMinerChance", 0.30D, 0.0D, 1.0D);
        FALSE_MINER_MIN_BREAKS = builder.comment("Minimum fake block break sounds during False Miner.").defineInRange("falseMinerMinBreaks", 1, 1, 32);
        // With the defaults, there are between 1 and 8 fake break sounds.
        FALSE_MINER_MAX_BREAKS = builder.comment("Maximum fake block break sounds during False Miner.").defineInRange("falseMinerMaxBreaks", 8, 1, 32);
        FALSE_MINER_MIN_DISTANCE = builder.comment("Minimum distance from the player for the False Miner sound source.").defineInRange("falseMinerMinDistance", 8, 2, 64);
        // The source sits 8 to 18 blocks away by default, so it starts outside the default cancel
        // distance of 5.
        FALSE_MINER_MAX_DISTANCE = builder.comment("Maximum distance from the player for the False Miner sound source.").defineInRange("falseMinerMaxDistance", 18, 2, 96);
        // Once the player comes within 5 blocks of the source by default, the sound sequence is
        // cut short.
        FALSE_MINER_CANCEL_DISTANCE = builder.comment("False Miner stops abruptly when the player gets this close to the sound source.").defineInRange("falseMinerCancelDistance", 5, 1, 32);
        FALSE_PLAYER_CHANCE = builder.comment("Base chance weight for False Player.").defineInRange("falsePlayerChance", 0.18D, 0.0D, 1.0D);
        FALSE_PLAYER_MIN_DISTANCE = builder.comment("Minimum spawn distance for False Player.").defineInRange("falsePlayerMinDistance", 36, 8, 128);
        // The default spawn band is 36 to 52 blocks from the player.
        FALSE_PLAYER_MAX_DISTANCE = builder.comment("Maximum spawn distance for False Player.").defineInRange("falsePlayerMaxDistance", 52, 8, 160);
        FALSE_PLAYER_MIN_DURATION_TICKS = builder.comment("Minimum False Player lifetime.").defineInRange("falsePlayerMinDurationTicks", 400, 20, 2400);
        // Lifetime defaults run from 400 to 600 ticks, which is 20 to 30 seconds.
        FALSE_PLAYER_MAX_DURATION_TICKS = builder.comment("Maximum False Player lifetime.").defineInRange("falsePlayerMaxDurationTicks", 600, 20, 2400);
        // For unit vectors the dot product is the cosine of the angle. A maximum of 0.15 puts the
        // spawn direction at least about 81 degrees away from where the player is looking.
        FALSE_PLAYER_MAX_LOOK_DOT_ON_SPAWN = builder.comment("Maximum dot product between player look direction and spawn direction. Lower values force spawns farther out of the current field of view.").defineInRange("falsePlayerMaxLookDotOnSpawn", 0.15D, -1.0D, 1.0D);
        // A threshold of 0.985 corresponds to looking within roughly 10 degrees of the apparition
        // before it is removed.
        FALSE_PLAYER_LOOK_DOT_THRESHOLD = builder.comment("Dot product threshold used to remove False Player when the camera looks at it. Higher means stricter aim required.").defineInRange("falsePlayerLookDotThreshold", 0.985D, 0.0D, 1.0D);
        // The default weight of 0.08 is among the smallest here, alongside the Tremble weight of
        // 0.09.
        BLACKOUT_CHANCE = builder.comment("Base chance weight for Blackout. This should be gated by high dread in the event manager.").defineInRange("blackoutChance", 0.08D, 0.0D, 1.0D);
        // The description says the fake block updates are client-only, so server-side blocks and
        // light sources remain unchanged.
        BLACKOUT_RADIUS = builder.comment("Radius around player where Blackout sends client-only fake block updates that turn light sources off.").defineInRange("blackoutRadius", 24, 1, 96);
        BLACKOUT_MIN_DURATION_TICKS = builder.comment("Minimum Blackout duration.").defineInRange("blackoutMinDurationTicks", 120, 20, 1200);
        // Defaults give a blackout of 120 to 200 ticks, which is 6 to 10 seconds.
        BLACKOUT_MAX_DURATION_TICKS = builder.comment("Maximum Blackout duration.").defineInRange("blackoutMaxDurationTicks", 200, 20, 1200);
        // Amplifier 0 is the first effect level. Each step adds one level.
        BLACKOUT_BLINDNESS_AMPLIFIER = builder.comment("Blindness amplifier applied during Blackout.").defineInRange("blackoutBlindnessAmplifier", 0, 0, 10);
        BLACKOUT_DARKNESS_AMPLIFIER = builder.comment("Darkness amplifier applied during Blackout.").defineInRange("blackoutDarknessAmplifier", 0, 0, 10);
        TREMBLE_CHANCE = builder.comment("Base chance weight for Tremble. This should be gated by high dread in the event manager.").defineInRange("trembleChance", 0.09D, 0.0D, 1.0D);
        // Defaults give a tremble of 80 to 240 ticks, which is 4 to 12 seconds.
        TREMBLE_MIN_DURATION_TICKS = builder.comment("Minimum Tremble duration.").defineInRange("trembleMinDurationTicks", 80, 20, 1200);
        TREMBLE_MAX_DURATION_TICKS = builder.comment("Maximum Tremble duration.").defineInRange("trembleMaxDurationTicks", 240, 20, 1200);
        TREMBLE_CAMERA_SHAKE_STRENGTH = builder.comment("Client camera shake strength during Tremble.").defineInRange("trembleCameraShakeStrength", 2.5D, 0.0D, 20.0D);
        // A value of 0 is allowed and disables falling blocks while keeping the camera shake.
        TREMBLE_FALLING_BLOCK_ATTEMPTS_PER_SECOND = builder.comment("How many falling block spawn attempts Tremble makes per second.").defineInRange("trembleFallingBlockAttemptsPerSecond", 2, 0, 20);
        TREMBLE_FALLING_BLOCK_RADIUS = builder.comment("Horizontal radius around player searched for Tremble ceiling blocks.").defineInRange("trembleFallingBlockRadius", 8, 1, 32);
        // Together with the max height and the radius, this forms the box above the player that is
        // searched. At the defaults, that is 3 to 12 blocks up within 8 blocks horizontally.
        TREMBLE_FALLING_BLOCK_MIN_HEIGHT = builder.comment("Minimum height above player searched for Tremble ceiling blocks.").defineInRange("trembleFallingBlockMinHeight", 3, 1, 32);
        TREMBLE_FALLING_BLOCK_MAX_HEIGHT = builder.comment("Maximum height above player searched for Tremble ceiling blocks.").defineInRange("trembleFallingBlockMaxHeight", 12, 1, 64);
        builder.pop();

        // Values here serve client visuals, world generation and Tremble damage rather than dread
        // or event scheduling.
        builder.comment("Mechanic-specific values used by later implementation steps.").push("mechanics");
        CAVE_DUST_MAX_PARTICLES = builder.comment("Maximum client-side cave dust particles around a player.").defineInRange("caveDustMaxParticles", 220, 0, 2000);
        // This is a per-tick cap reached at full depth. The dust density scales between
        // caveDustMaxY and caveDustMinY.
        CAVE_DUST_PARTICLES_PER_TICK = builder.comment("Maximum cave dust particles spawned per client tick at full depth.").defineInRange("caveDustParticlesPerTick", 5, 0, 64);
        // The chance is applied before depth scaling, so the effective chance at shallower depths
        // is lower than 0.95.
        CAVE_DUST_SPAWN_CHANCE = builder.comment("Per client tick chance to spawn cave dust before depth scaling is applied.").defineInRange("caveDustSpawnChance", 0.95D, 0.0D, 1.0D);
        // This entry is the deep end of the scale. Dust density grows from 63 down to -32 by
        // default, a span of 95 blocks.
        CAVE_DUST_MIN_Y = builder.comment("Y level where cave dust reaches maximum density.").defineInRange("caveDustMinY", -32, -64, 320);
        CAVE_DUST_MAX_Y = builder.comment("Y level where cave dust starts appearing. Above this, cave dust does not spawn.").defineInRange("caveDustMaxY", 63, -64, 320);
        CAVE_DUST_SPAWN_RADIUS = builder.comment("Horizontal and vertical random spawn radius for cave dust around the client player.").defineInRange("caveDustSpawnRadius", 12, 1, 32);
        // This adds a sky-access check on top of the Y bounds, so dust can be suppressed even
        // below caveDustMaxY.
        CAVE_DUST_REQUIRE_NO_SKY = builder.comment("When true, cave dust only spawns if the player has no direct sky access, matching the Cave Dust-style underground check.").define("caveDustRequireNoSky", true);
        // This setting uses the synced client-side copy of dread_level, so it lags behind the
        // server value by up to syncIntervalTicks.
        SCREEN_FLICKER_MIN_DREAD = builder.comment("Minimum synced dread_level required before screen flickers can occur.").defineInRange("screenFlickerMinDread", 70.0D, 0.0D, 1000.0D);
        // At maximum dread, 0.002 per tick is about 0.04 per second, or roughly one flicker every
        // 25 seconds.
        SCREEN_FLICKER_CHANCE = builder.comment("Per client tick chance for a screen flicker at maximum dread. The chance scales up from screenFlickerMinDread.").defineInRange("screenFlickerChance", 0.002D, 0.0D, 1.0D);
        SCREEN_FLICKER_MIN_TICKS = builder.comment("Minimum duration of a screen flicker.").defineInRange("screenFlickerMinTicks", 1, 1, 20);
        // Flickers last 1 or 2 ticks by default, which is at most a tenth of a second.
        SCREEN_FLICKER_MAX_TICKS = builder.comment("Maximum duration of a screen flicker.").defineInRange("screenFlickerMaxTicks", 2, 1, 20);
        // Per the description, the default of 32 gives roughly one placement attempt per 32
        // chunks. Larger numbers make relics rarer.
        RARE_CAVE_STRUCTURE_RARITY = builder.comment("Average rarity for abandoned cave relic placement. Higher means rarer; roughly one placement attempt per N chunks.").defineInRange("rareCaveStructureRarity", 32, 1, 100000);
        RARE_CAVE_STRUCTURE_MIN_Y = builder.comment("Minimum Y for abandoned cave relic placement.").defineInRange("rareCaveStructureMinY", -54, -64, 320);
        // The default vertical band for relic placement runs from -54 to 48.
        RARE_CAVE_STRUCTURE_MAX_Y = builder.comment("Maximum Y for abandoned cave relic placement.").defineInRange("rareCaveStructureMaxY", 48, -64, 320);
        // Damage is in half-heart points, so the default of 6 is three hearts. A value of 0 lets
        // rocks hit without harm.
        FALLING_ROCK_DAMAGE = builder.comment("Damage dealt when a falling rock from Tremble hits a player.").defineInRange("fallingRockDamage", 6, 0, 100);
        // The element validator accepts only String values that are not blank. The default list is
        // immutable, and every element in it passes the check.
        FALSE_PLAYER_NAMES = builder.comment("Names used by fake player apparitions.").defineList("falsePlayerNames", List.of("Miner", "Alex", "Steve", "Herobrine"), value -> value instanceof String name && !name.isBlank());
        builder.pop();

        // Every define and pop must happen before build(). Each handle is bound to the spec
        // created here.
        COMMON_SPEC = builder.build();
    }

    /**
     * Blocks instantiation, since all members are static.
     */
    private SSCAConfig() {
    }
}
