// Stand-in for the game's client, not the real game: the window, packs, textures, text renderer,
// player and world that the mod reads, and what the game's side needs to drive it.
package net.minecraft;

import java.io.PrintStream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    /** The player and the world: null outside a world. */
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();

    private final class_1041 window;
    private final class_3283 packManager;
    private final class_1060 textureManager = new class_1060();
    private final PrintStream out;

    /** Makes the running client; the player's chat messages go to out. */
    public class_310(class_1041 window, class_3283 packManager, PrintStream out) {
        this.window = window;
        this.packManager = packManager;
        this.out = out;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3283 method_1520() {
        return packManager;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    /** A player and a world now exist. */
    public void join() {
        field_1724 = new class_746(out);
        field_1687 = new class_638();
    }

    /** The player and the world are gone. */
    public void leave() {
        field_1724 = null;
        field_1687 = null;
    }

    /** Runs one client tick. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
