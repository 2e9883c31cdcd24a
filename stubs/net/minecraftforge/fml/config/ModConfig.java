// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a mod's config file under config/.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final Path file;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, Path configDir) {
        this.spec = spec;
        this.file = configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    public Path getFullPath() {
        return file;
    }

    /**
     * Reads the file when present; writes it, with every value and comment, when it is missing or
     * held a value that was missing, of the wrong type or out of range.
     */
    public void load() {
        try {
            boolean correct;
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    correct = spec.read(new TomlParser().parse(reader));
                }
            } else {
                correct = spec.read(TomlFormat.newConfig());
            }
            if (!correct) {
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    new TomlWriter().write(spec.write(), writer);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public enum Type {
        COMMON
    }
}
