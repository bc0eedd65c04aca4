/*
 * These tests drive the mod as the game would, through the stubbed client, and check the result as
 * text. startGame builds two packs on disk, creates the client, and runs the mod's client
 * initializer once for the whole class. Before each test, the settings go back to defaults, the
 * pack list is restored with Cool on top, a world is joined, and the output is cleared. press
 * queues key presses and runs one tick. render fires the HUD event. Both return everything written
 * to the shared output since the last read, both chat lines and draw lines, and then clear it.
 */
package com.eltavia.fancytxtdisplay;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltavia.fancytxtdisplay.config.Config;
import com.eltavia.fancytxtdisplay.config.ModMenuIntegration;
import com.terraformersmc.modmenu.api.ModMenuApi;

import host.Game;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_1043;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod as the game does: key presses and client ticks, HUD frames read as draw lines. */
class FancyTxtDisplayClientTest {
    /**
     * GLFW key codes; class_304.press queues a press on each registered binding with the same
     * code.
     */
    private static final int F8 = 297, F9 = 298, F10 = 299, F11 = 300, F12 = 301;
    /**
     * One buffer takes both the player's chat lines and the draw context's lines, so the order of
     * events stays visible.
     */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * This is the live list given to class_3283, so adding or removing entries changes what the
     * mod sees without rebuilding the client.
     */
    private static final List<class_3288> packs = new ArrayList<>();
    private static class_310 client;
    private static class_3288 vanilla;
    private static class_3288 plain;
    private static class_3288 cool;

    /**
     * The field is static, so one folder serves every test in the class.
     */
    @TempDir
    static Path packFolder;

    @BeforeAll
    static void startGame() throws IOException {
        // Only Cool has a pack.png (a blank 16x16 image), so only Cool gets a drawn icon texture.
        Path zip = packFolder.resolve("Cool.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pack.mcmeta"));
            out.write("{\"pack\": {\"pack_format\": 46, \"description\": \"Cool things\"}}".getBytes(UTF_8));
            out.putNextEntry(new ZipEntry("pack.png"));
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", out);
        }
        // Plain has no pack.png, which gives the filled placeholder checked in hudShowsTheTopPack.
        Path folder = Files.createDirectories(packFolder.resolve("Plain"));
        Files.writeString(folder.resolve("pack.mcmeta"), "{\"pack\": {\"pack_format\": 46, \"description\": \"Plain things\"}}");

        // This pack source answers null for any file, the same as a pack that has none.
        vanilla = new class_3288("vanilla", class_2561.method_43470("Default"), class_2561.method_43470(""), segments -> null);
        plain = class_3288.open(folder);
        cool = class_3288.open(zip);
        // The constructor sets the static instance returned by class_310.method_1551. The window
        // is 427x240 GUI pixels.
        client = new class_310(new class_1041(427, 240), new class_3283(packs), new PrintStream(output, true, UTF_8));
        // Key bindings and event listeners are kept in static stub lists, so one call serves every
        // test.
        new FancyTxtDisplayClient().onInitializeClient();
    }

    @BeforeEach
    void inAWorldWithDefaults() {
        // This resets the in-memory settings so that changes made by one test do not carry into
        // the next.
        Config.setConfigData(new Config.ConfigData());
        packs.clear();
        // The list is lowest priority first, so Cool, listed last, is the top pack.
        packs.addAll(List.of(vanilla, plain, cool));
        client.join();
        // This drops anything printed while the world was joined.
        output.reset();
    }

    /**
     * All presses are queued before one tick; method_1436 hands them out one per call, so
     * severalPressesInOneTickAllApply sees every press.
     */
    private static String press(int key, int times) {
        for (int i = 0; i < times; i++) {
            class_304.press(key);
        }
        client.tick();
        return taken();
    }

    private static String render() {
        // A new draw context is made each call, so its matrix stack starts at scale 1 with no
        // translation. The frame timer always answers 1.0.
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(new PrintStream(output, true, UTF_8)), ignoreFreeze -> 1.0f);
        return taken();
    }

    private static String taken() {
        String printed = output.toString(UTF_8);
        output.reset();
        return printed;
    }

    /**
     * The § codes are Minecraft formatting codes: 6 is gold and f is white.
     */
    private static String chat(String message) {
        return "[chat] §6[Fancy TxT Display] §f" + message + "\n";
    }

    private static String savedConfig() throws IOException {
        // The FabricLoader stub puts the config folder at "config" under the working directory.
        return Files.readString(Path.of("config", "fancy-txt-display.json"));
    }

    @Test
    void fabricModJsonRegistersBothEntrypoints() throws Exception {
        assertInstanceOf(FancyTxtDisplayClient.class, Game.entrypoints("client", ClientModInitializer.class).get(0));
        assertInstanceOf(ModMenuIntegration.class, Game.entrypoints("modmenu", ModMenuApi.class).get(0));
    }

    @Test
    void f8TogglesTheHud() throws IOException {
        press(F8, 1);
        assertEquals("", render());
        // Turning the HUD off is written to the file straight away, not only kept in memory.
        assertTrue(savedConfig().contains("\"enabled\": false"));
        press(F8, 1);
        assertFalse(render().isEmpty());
    }

    @Test
    void f9CyclesThePosition() throws IOException {
        List<String> seen = new ArrayList<>();
        // Starting from the default TOP_LEFT, seven presses visit every position and land back on
        // Top Left.
        for (int i = 0; i < 7; i++) {
            seen.add(press(F9, 1));
        }
        assertEquals(List.of("Top Center", "Top Right", "Bottom Right", "Bottom Center", "Bottom Left", "Center", "Top Left")
                .stream().map(name -> chat("Position: §e" + name)).toList(), seen);

        // With no player, the F9 press prints no chat line. The position still moves from Top Left
        // to Top Center, and the change is saved.
        client.leave();
        assertEquals("", press(F9, 1));
        assertEquals(Config.HudPosition.TOP_CENTER, Config.getPosition());
        assertTrue(savedConfig().contains("\"position\": \"TOP_CENTER\""));
    }

    @Test
    void f10CyclesTheScale() {
        // The default 1.2 steps to 1.5; from the 3.0 maximum it wraps to 0.5.
        assertEquals(chat("Scale: §e1.50x"), press(F10, 1));
        Config.setScale(3.0f);
        assertEquals(chat("Scale: §e0.50x"), press(F10, 1));
    }

    @Test
    void f11CyclesTheTitleColour() {
        assertEquals(chat("Title Color: §eRed"), press(F11, 1));
        // The title was yellow, #FFFFFF00, and is now #FFFF6B6B. Its scale of 1.68 is larger than
        // the 1.20 used for the description.
        assertTrue(render().contains("text \"Cool\" 62,12 #FFFF6B6B scale 1.68\n"));
    }

    @Test
    void f12CyclesTheBackgroundColour() {
        assertEquals(chat("Background: §eDark Gray"), press(F12, 1));
        // The default background is #80000000; Dark Gray keeps the 0x80 alpha.
        assertTrue(render().startsWith("fill 7,7 to 155,58 #80333333\n"));
    }

    @Test
    void hudShowsTheTopPack() {
        String frame = render();
        assertTrue(frame.contains("text \"Cool\" 62,12 #FFFFFF00 scale 1.68\n"));
        assertTrue(frame.contains("text \"Cool things\" 64,35 #FFFFFFFF scale 1.20\n"));
        // The texture id is read back from the draw line and must be registered in the client's
        // texture manager as a class_1043.
        Matcher texture = Pattern.compile("texture (\\S+):(\\S+) 10,10 to 54,54\n").matcher(frame);
        assertTrue(texture.find());
        assertInstanceOf(class_1043.class, client.method_1531().get(class_2960.method_60655(texture.group(1), texture.group(2))));

        // With Cool removed, Plain is on top. Having no icon, it is drawn as a 44x44 opaque square
        // plus a 2-pixel white strip along its top.
        packs.remove(cool);
        frame = render();
        assertTrue(frame.contains("text \"Plain\" "));
        assertFalse(frame.contains("texture"));
        assertTrue(Pattern.compile("fill 10,10 to 54,54 #FF[0-9A-F]{6}\nfill 10,10 to 54,12 #FFFFFFFF\n").matcher(frame).find());

        // Outside a world, a frame draws nothing at all.
        client.leave();
        assertEquals("", render());
    }

    @Test
    void severalPressesInOneTickAllApply() {
        assertEquals(chat("Position: §eTop Center") + chat("Position: §eTop Right") + chat("Position: §eBottom Right"), press(F9, 3));
        assertEquals(Config.HudPosition.BOTTOM_RIGHT, Config.getPosition());
    }

    @Test
    void scaleOffTheListJumpsToOnePointTwo() {
        // 0.9 is not one of the steps in the cycle, so one press jumps to 1.2.
        Config.setScale(0.9f);
        press(F10, 1);
        assertEquals(1.2f, Config.getScale());
    }

    @Test
    void longTextIsCutAndTheVersionFollows() {
        // This pack is added last, so it becomes the top pack, with a 45-character name and a
        // 90-character description.
        packs.add(new class_3288("file/long", class_2561.method_43470("N".repeat(45)), class_2561.method_43470("D".repeat(90)), segments -> null));
        Config.setShowPackVersion(true);
        String frame = render();
        assertTrue(frame.contains("text \"" + "N".repeat(37) + "...\""));
        // The description is cut to 77 characters plus "..." and only then is " v1.0" added, so
        // the version is never cut off.
        assertTrue(frame.contains("text \"" + "D".repeat(77) + "... v1.0\""));
    }

    @Test
    void boxAnchorsToTheRightAndBottomEdges() {
        Config.setPosition(Config.HudPosition.BOTTOM_RIGHT);
        // In the 427x240 window, the box is the same 148x51 as at 7,7 in the top left, ending 7
        // pixels from the right edge and 8 from the bottom.
        assertTrue(render().startsWith("fill 272,181 to 420,232 #80000000\n"));
    }
}
