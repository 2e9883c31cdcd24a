// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: what the loader hands the mod class's constructor.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final Path configDir;
    private final List<ModConfig> configs;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(String modId, Path configDir, List<ModConfig> configs, IEventBus modEventBus) {
        this.modId = modId;
        this.configDir = configDir;
        this.configs = configs;
        this.modEventBus = modEventBus;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ModConfig config = new ModConfig(type, spec, modId, configDir);
        // The file is read at once here; Forge loads registered configs at a later loading stage.
        config.load();
        configs.add(config);
    }
}
