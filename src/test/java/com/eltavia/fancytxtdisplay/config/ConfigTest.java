/*
 * These tests check how Config reads, writes and limits its settings, using
 * config/fancy-txt-display.json under the working directory. Each test first resets the in-memory
 * settings to defaults. The file itself is shared with the client tests and survives between
 * tests, so each test deletes or writes it before relying on what it holds.
 */
package com.eltavia.fancytxtdisplay.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path FILE = Path.of("config", "fancy-txt-display.json");

    @BeforeEach
    void defaults() {
        Config.setConfigData(new Config.ConfigData());
    }

    @Test
    void missingFileIsCreatedWithTheDefaults() throws IOException {
        // With no file, load writes one holding the defaults: enabled, TOP_LEFT and scale 1.2.
        Files.deleteIfExists(FILE);
        Config.load();
        String saved = Files.readString(FILE);
        assertTrue(saved.contains("\"enabled\": true"));
        assertTrue(saved.contains("\"position\": \"TOP_LEFT\""));
        assertTrue(saved.contains("\"scale\": 1.2"));
    }

    @Test
    void savedFileIsReadBackOnLoad() throws IOException {
        Config.setPosition(Config.HudPosition.CENTER);
        Config.setScale(2.0f);
        Config.save();
        // Resetting memory before load means the values checked afterwards can only have come from
        // the file.
        Config.setConfigData(new Config.ConfigData());
        Config.load();
        assertEquals(Config.HudPosition.CENTER, Config.getPosition());
        assertEquals(2.0f, Config.getScale());
    }

    @Test
    void emptyOrBrokenFileKeepsTheDefaults() throws IOException {
        // An empty file keeps the defaults and is rewritten with them.
        Files.writeString(FILE, "");
        Config.load();
        assertEquals(Config.HudPosition.TOP_LEFT, Config.getPosition());
        assertTrue(Files.readString(FILE).contains("\"position\": \"TOP_LEFT\""));

        // This JSON is cut off, so none of its values apply; the scale stays at 1.2, not 2.0.
        Files.writeString(FILE, "{\n  \"position\": \"CENTER\",\n  \"scale\": 2.0,\n");
        Config.load();
        assertEquals(Config.HudPosition.TOP_LEFT, Config.getPosition());
        assertEquals(1.2f, Config.getScale());

        // The JSON is valid, but "Top Right" is the display name, not the TOP_RIGHT constant. The
        // scale of 2.0 is still applied, the position falls back to TOP_LEFT, and the file is
        // rewritten with it.
        Files.writeString(FILE, "{\"position\": \"Top Right\", \"scale\": 2.0}");
        Config.load();
        assertEquals(Config.HudPosition.TOP_LEFT, Config.getPosition());
        assertEquals(2.0f, Config.getScale());
        assertTrue(Files.readString(FILE).contains("\"position\": \"TOP_LEFT\""));
    }

    @Test
    void settersClampTheirRanges() {
        // The clamps are: scale 0.1 to 3.0, icon size 32 to 400, and packs shown 1 to 10.
        Config.setScale(5.0f);
        assertEquals(3.0f, Config.getScale());
        Config.setScale(0.0f);
        assertEquals(0.1f, Config.getScale());
        Config.setIconSize(10);
        assertEquals(32, Config.getIconSize());
        Config.setIconSize(500);
        assertEquals(400, Config.getIconSize());
        Config.setMaxPacksShown(0);
        assertEquals(1, Config.getMaxPacksShown());
        Config.setMaxPacksShown(20);
        assertEquals(10, Config.getMaxPacksShown());
    }
}
