// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the mod loader. For each META-INF/mods.toml on the class path it builds the @Mod class of each
// modId found among the classes beside that file with its own mod event bus, registers their
// @Mod.EventBusSubscriber classes for this side on the Forge bus, then posts RegisterCapabilitiesEvent
// on the mod's bus. Mods keep static state, so this runs once.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class FMLLoader {
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static boolean loaded;

    private FMLLoader() {
    }

    public static synchronized void load(Dist dist, Path gameDir) {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            Enumeration<URL> descriptors = FMLLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (descriptors.hasMoreElements()) {
                Path descriptor = Path.of(descriptors.nextElement().toURI());
                List<Class<?>> classes = classesUnder(descriptor.getParent().getParent());
                try (Reader reader = Files.newBufferedReader(descriptor)) {
                    for (UnmodifiableConfig mod : new TomlParser().parse(reader).<List<UnmodifiableConfig>>get("mods")) {
                        loadMod(mod.get("modId"), classes, dist, gameDir);
                    }
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void loadMod(String modId, List<Class<?>> classes, Dist dist, Path gameDir) throws ReflectiveOperationException {
        IEventBus modEventBus = new IEventBus();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modId, gameDir.resolve("config"), CONFIGS, modEventBus));
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(dist)) {
                // Every matching class joins the Forge bus here; Forge's subscriber annotation
                // also has a bus element that can send a class to the mod bus instead.
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        // Posted to each mod as soon as it is built, whereas Forge posts it to all mods after
        // every mod is constructed.
        modEventBus.post(new RegisterCapabilitiesEvent());
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, FMLLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
