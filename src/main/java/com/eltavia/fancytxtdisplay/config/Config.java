/*
 * Holds the mod's settings in one static ConfigData instance and persists it as pretty-printed
 * JSON in the Fabric config directory. load replaces the instance from disk when the file parses,
 * and it always writes the file back. Callers change values through the setters or cycle methods
 * and must then call save themselves, since no setter writes to disk. Only setScale, setIconSize
 * and setMaxPacksShown clamp their input; values read by load, passed to setConfigData or written
 * through getConfigData are stored as given. The two cycle methods keep a colour and its index in
 * step, and the name getters read that index.
 */
package com.eltavia.fancytxtdisplay.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("fancy-txt-display.json");

    /**
     * Starts with the declared defaults and is swapped out by load or setConfigData; every getter
     * and setter reads this field at call time.
     */
    private static ConfigData config = new ConfigData();

    @Environment(EnvType.CLIENT)
    public static class ConfigData {
        public boolean enabled = true;
        public HudPosition position = HudPosition.TOP_LEFT;

        /**
         * Equals the default branch of the scale cycle key, so an unrecognised scale resets to
         * this value.
         */
        public float scale = 1.2f;

        public int offsetX = 10;
        public int offsetY = 10;

        public boolean showPackName = true;
        public boolean showPackDescription = true;
        public boolean showPackVersion = false;
        public boolean showPackIcon = true;

        public int iconSize = 200;

        public int backgroundColor = 0x80000000;
        public int textColor = 0xFFFFFFFF;
        public int titleColor = 0xFFFFFF00;

        /**
         * Both indices start at 0, the slot that holds the default titleColor and backgroundColor
         * declared above.
         */
        public int currentTitleColorIndex = 0;
        public int currentBackgroundColorIndex = 0;

        public int maxPacksShown = 5;
        public boolean compactMode = false;
    }

    @Environment(EnvType.CLIENT)
    public enum HudPosition {
        TOP_LEFT("Top Left"),
        TOP_CENTER("Top Center"),
        TOP_RIGHT("Top Right"),
        BOTTOM_LEFT("Bottom Left"),
        BOTTOM_CENTER("Bottom Center"),
        BOTTOM_RIGHT("Bottom Right"),
        CENTER("Center");

        private final String displayName;

        HudPosition(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // A JSON syntax error throws a Gson runtime exception, caught below with the
                // IOException. Fields missing from the file keep their declared defaults.
                ConfigData loaded = GSON.fromJson(json, ConfigData.class);
                // An empty file parses to null; keep the defaults then
                if (loaded != null) {
                    // An unknown position name reads as null; keep the default position then
                    if (loaded.position == null) loaded.position = new ConfigData().position;
                    config = loaded;
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("Failed to load Fancy TxT Display config: " + e.getMessage());
            }
        }
        // Runs even when the file is missing or failed to parse. A first start therefore creates
        // the file with defaults, and a malformed file is overwritten with the settings held in
        // memory.
        save();
    }

    public static void save() {
        try {
            // Creates the config directory if needed before writing; a write failure is only
            // logged, and the in-memory settings stay as they are.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(config));
        } catch (IOException e) {
            System.err.println("Failed to save Fancy TxT Display config: " + e.getMessage());
        }
    }

    public static boolean isEnabled() {
        return config.enabled;
    }

    public static HudPosition getPosition() {
        return config.position;
    }

    public static float getScale() {
        return config.scale;
    }

    public static int getOffsetX() {
        return config.offsetX;
    }

    public static int getOffsetY() {
        return config.offsetY;
    }

    public static boolean shouldShowPackName() {
        return config.showPackName;
    }

    public static boolean shouldShowPackDescription() {
        return config.showPackDescription;
    }

    public static boolean shouldShowPackVersion() {
        return config.showPackVersion;
    }

    public static boolean shouldShowPackIcon() {
        return config.showPackIcon;
    }

    public static int getIconSize() {
        return config.iconSize;
    }

    public static int getBackgroundColor() {
        return config.backgroundColor;
    }

    public static int getTextColor() {
        return config.textColor;
    }

    public static int getTitleColor() {
        return config.titleColor;
    }

    public static int getCurrentTitleColorIndex() {
        return config.currentTitleColorIndex;
    }

    public static int getCurrentBackgroundColorIndex() {
        return config.currentBackgroundColorIndex;
    }

    public static int getMaxPacksShown() {
        return config.maxPacksShown;
    }

    public static boolean isCompactMode() {
        return config.compactMode;
    }

    public static void setEnabled(boolean enabled) {
        config.enabled = enabled;
    }

    public static void setPosition(HudPosition position) {
        config.position = position;
    }

    public static void setScale(float scale) {
        // Clamps to 0.1–3.0, so 3.5 becomes 3.0 and 0.05 becomes 0.1.
        config.scale = Math.max(0.1f, Math.min(3.0f, scale));
    }

    public static void setOffsetX(int offsetX) {
        config.offsetX = offsetX;
    }

    public static void setOffsetY(int offsetY) {
        config.offsetY = offsetY;
    }

    public static void setShowPackName(boolean show) {
        config.showPackName = show;
    }

    public static void setShowPackDescription(boolean show) {
        config.showPackDescription = show;
    }

    public static void setShowPackVersion(boolean show) {
        config.showPackVersion = show;
    }

    public static void setShowPackIcon(boolean show) {
        config.showPackIcon = show;
    }

    public static void setIconSize(int size) {
        // Clamps to 32–400, so 500 becomes 400 and 10 becomes 32.
        config.iconSize = Math.max(32, Math.min(400, size));
    }

    public static void setBackgroundColor(int color) {
        config.backgroundColor = color;
    }

    public static void setTextColor(int color) {
        config.textColor = color;
    }

    public static void setTitleColor(int color) {
        config.titleColor = color;
    }

    /**
     * Changes only the index that cycleTitleColor and getTitleColorName read; titleColor itself is
     * left unchanged.
     */
    public static void setCurrentTitleColorIndex(int index) {
        config.currentTitleColorIndex = index;
    }

    /**
     * Changes only the index that cycleBackgroundColor and getBackgroundColorName read;
     * backgroundColor is left unchanged.
     */
    public static void setCurrentBackgroundColorIndex(int index) {
        config.currentBackgroundColorIndex = index;
    }

    public static void setMaxPacksShown(int max) {
        // Clamps to 1–10, so 0 becomes 1 and 12 becomes 10.
        config.maxPacksShown = Math.max(1, Math.min(10, max));
    }

    public static void setCompactMode(boolean compact) {
        config.compactMode = compact;
    }

    public static void toggleEnabled() {
        config.enabled = !config.enabled;
    }

    public static void cycleTitleColor() {
        int[] titleColors = {
                0xFFFFFF00,
                0xFFFF6B6B,
                0xFF4ECDC4,
                0xFF45B7D1,
                0xFF96CEB4,
                0xFFFECEA8,
                0xFFD63384,
                0xFF6F42C1,
                0xFFFFFFFF
        };
        // Advances and then reads, so the first press from the default index 0 applies index 1,
        // and index 8 wraps to 0 through the modulo by the length of 9.
        config.currentTitleColorIndex = (config.currentTitleColorIndex + 1) % titleColors.length;
        config.titleColor = titleColors[config.currentTitleColorIndex];
    }

    public static void cycleBackgroundColor() {
        int[] backgroundColors = {
                0x80000000,
                0x80333333,
                0x80001122,
                0x80220011,
                0x80112200,
                0x80221100,
                0x80110022,
                0x80002211,
                0x80444444
        };
        // Same advance-then-read wrap as the title cycle, over nine entries.
        config.currentBackgroundColorIndex = (config.currentBackgroundColorIndex + 1) % backgroundColors.length;
        config.backgroundColor = backgroundColors[config.currentBackgroundColorIndex];
    }

    public static String getTitleColorName() {
        // Read by the same index as the array in cycleTitleColor, so the two arrays must keep the
        // same order and length.
        String[] colorNames = {"Yellow", "Red", "Cyan", "Blue", "Green", "Orange", "Pink", "Purple", "White"};
        return colorNames[config.currentTitleColorIndex];
    }

    public static String getBackgroundColorName() {
        // Read by the index that cycleBackgroundColor sets, so its order and length must match
        // that colour array.
        String[] colorNames = {"Black", "Dark Gray", "Dark Blue", "Dark Red", "Dark Green", "Dark Orange", "Dark Purple", "Dark Cyan", "Medium Gray"};
        return colorNames[config.currentBackgroundColorIndex];
    }

    /**
     * Returns the live instance, not a copy; changes made through it skip the setter clamps and
     * still need save to persist.
     */
    public static ConfigData getConfigData() {
        return config;
    }

    /**
     * Replaces the whole instance without validation and without saving.
     */
    public static void setConfigData(ConfigData newConfig) {
        config = newConfig;
    }
}
