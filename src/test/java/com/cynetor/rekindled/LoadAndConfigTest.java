/*
 * Checks that loading the mod writes and reads its common config, registers the dread capability
 * and wires up the network. Before each test the config file is deleted and reloaded, so every
 * test starts from a freshly written file of defaults, and the same is done after each test so
 * that edited values do not carry over. Tests change values by rewriting the TOML text and calling
 * load() again.
 */
package com.cynetor.rekindled;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.dread.DreadProvider;
import com.cynetor.rekindled.network.ClientDreadData;
import com.cynetor.rekindled.network.ModNetwork;
import com.cynetor.rekindled.network.SyncDreadPacket;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoadAndConfigTest {
    private ModConfig config;
    private Path file;

    @BeforeEach
    void loadMod() throws IOException {
        // Only the constructor's side effect is wanted: it loads the mod through FMLLoader before
        // CONFIGS is read on the next line.
        new TestWorld(-30);
        config = FMLLoader.CONFIGS.get(0);
        file = config.getFullPath();
        // With no file on disk, load() writes a new one holding the defaults and their comments,
        // which the first test then reads.
        Files.deleteIfExists(file);
        config.load();
    }

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(file);
        config.load();
    }

    @Test
    void loadingWritesTheConfigWithDefaultsAndComments() throws IOException {
        // The file sits under the game directory that TestWorld passes to FMLLoader.load.
        assertEquals(TestWorld.GAME_DIR.resolve("config").resolve("cynetor-common.toml"), file);
        String text = Files.readString(file);
        assertTrue(text.contains("[features]"));
        assertTrue(text.contains("#Master switch for per-player dread_level storage, ticking, and sync."));
        assertTrue(text.contains("enableDreadmeter = true"));
        assertTrue(text.contains("caveMaxY = 40"));
        assertTrue(text.contains("falsePlayerNames = [\"Miner\", \"Alex\", \"Steve\", \"Herobrine\"]"));
    }

    @Test
    void loadingRegistersTheDreadCapabilityOnTheModBus() {
        assertTrue(DreadProvider.DREAD.isRegistered());
    }

    @Test
    void anEditedValueIsReadBack() throws IOException {
        // The replacements must match the written text exactly; if the default formatting changes,
        // nothing is replaced and the assertions below fail.
        Files.writeString(file, Files.readString(file).replace("enableDreadmeter = true", "enableDreadmeter = false")
                .replace("baseGainPerSecond = 0.35", "baseGainPerSecond = 2"));
        config.load();

        assertFalse(SSCAConfig.ENABLE_DREADMETER.get());
        assertEquals(2.0D, SSCAConfig.DREAD_BASE_GAIN_PER_SECOND.get());
    }

    @Test
    void valuesOutOfRangeOrOfTheWrongTypeFallBackToTheirDefaults() throws IOException {
        // Three bad edits: caveMaxY above its range, a quoted string where a boolean belongs, and
        // a blank name in place of the last name in the list.
        Files.writeString(file, Files.readString(file).replace("caveMaxY = 40", "caveMaxY = 999")
                .replace("enableTremble = true", "enableTremble = \"yes\"")
                .replace("\"Herobrine\"]", "\" \"]"));
        config.load();

        assertEquals(40, SSCAConfig.DREAD_CAVE_MAX_Y.get());
        assertTrue(SSCAConfig.ENABLE_TREMBLE.get());
        // The whole list falls back to its four default names, not just the blank entry.
        assertEquals(4, SSCAConfig.FALSE_PLAYER_NAMES.get().size());
        // The corrected value is also written back to the file.
        assertTrue(Files.readString(file).contains("caveMaxY = 40"));
    }

    @Test
    void aPacketSentThroughModNetworkReachesTheClientHandler() {
        TestWorld world = new TestWorld(-30);
        // The value is read straight after sending, with no tick in between, so delivery to the
        // client handler has to happen within this call.
        ModNetwork.sendToPlayer(world.player, new SyncDreadPacket(12.5F));

        assertEquals(12.5F, ClientDreadData.getDreadLevel());
    }
}
