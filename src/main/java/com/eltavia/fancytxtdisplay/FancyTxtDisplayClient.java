/*
 * Sets up the client side: it loads the saved settings, creates one HUD renderer, registers five
 * key bindings and hooks two Fabric events. On each frame the HUD callback draws the HUD only
 * while the setting is on. At the end of each client tick the handler reads the bindings, changes
 * a setting through Config and saves it to disk at once. When a player exists, it also reports the
 * new value in chat. Config.load must run first so both handlers read stored values, and the
 * static fields are filled only inside onInitializeClient.
 */
package com.eltavia.fancytxtdisplay;

import com.eltavia.fancytxtdisplay.config.Config;
import com.eltavia.fancytxtdisplay.hud.ResourcePackHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class FancyTxtDisplayClient implements ClientModInitializer {

    public static final String MOD_ID = "fancy-txt-display";

    /**
     * Held statically so the tick handler registered below can poll them; each stays null until
     * onInitializeClient runs.
     */
    private static class_304 toggleKeyBinding;
    private static class_304 positionKeyBinding;
    private static class_304 scaleKeyBinding;
    private static class_304 titleColorKeyBinding;
    private static class_304 backgroundColorKeyBinding;

    /**
     * Shared by the render callback and getResourcePackHud; it is created before the callback that
     * uses it is registered.
     */
    private static ResourcePackHud resourcePackHud;

    @Override
    public void onInitializeClient() {
        Config.load();

        resourcePackHud = new ResourcePackHud();

        // Default keys are GLFW key codes F8 through F12
        toggleKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fancy-txt-display.toggle",
                class_3675.class_307.field_1668,
                297,
                "category.fancy-txt-display"
        ));

        // The tick handler uses this binding to step the HUD position, whatever its translation
        // key reads.
        positionKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fancy-txt-display.config",
                class_3675.class_307.field_1668,
                298,
                "category.fancy-txt-display"
        ));

        scaleKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fancy-txt-display.scale",
                class_3675.class_307.field_1668,
                299,
                "category.fancy-txt-display"
        ));

        titleColorKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fancy-txt-display.title_color",
                class_3675.class_307.field_1668,
                300,
                "category.fancy-txt-display"
        ));

        backgroundColorKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fancy-txt-display.background_color",
                class_3675.class_307.field_1668,
                301,
                "category.fancy-txt-display"
        ));

        // Registered once and checks the enabled flag on every frame, so a toggle takes effect on
        // the next frame without re-registering anything.
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            if (Config.isEnabled()) {
                resourcePackHud.render(drawContext, tickCounter.method_60637(false));
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            // Loops while the binding reports a press, so two presses handled in one tick toggle
            // twice and cancel out, with a save after each.
            while (toggleKeyBinding.method_1436()) {
                Config.toggleEnabled();
                Config.save();
            }

            while (positionKeyBinding.method_1436()) {
                Config.HudPosition currentPos = Config.getPosition();
                // Fixed cycle: across the top from left to right, down to bottom right, back along
                // the bottom, then center, then back to TOP_LEFT. The switch has no default, so a
                // new HudPosition constant must be added here or this switch expression will not
                // compile.
                Config.HudPosition newPos = switch (currentPos) {
                    case TOP_LEFT -> Config.HudPosition.TOP_CENTER;
                    case TOP_CENTER -> Config.HudPosition.TOP_RIGHT;
                    case TOP_RIGHT -> Config.HudPosition.BOTTOM_RIGHT;
                    case BOTTOM_RIGHT -> Config.HudPosition.BOTTOM_CENTER;
                    case BOTTOM_CENTER -> Config.HudPosition.BOTTOM_LEFT;
                    case BOTTOM_LEFT -> Config.HudPosition.CENTER;
                    case CENTER -> Config.HudPosition.TOP_LEFT;
                };
                Config.setPosition(newPos);
                Config.save();

                // With field_1724 null the new position is still set and saved; only the chat line
                // is skipped. The § sequences are Minecraft formatting codes giving the prefix,
                // label and value their own colours.
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470("§6[Fancy TxT Display] §fPosition: §e" + newPos.getDisplayName()),
                            false
                    );
                }
            }

            while (scaleKeyBinding.method_1436()) {
                float currentScale = Config.getScale();
                // The scale times ten, truncated to int, picks the next step. For example, 0.75
                // gives 7.5, truncated to 7, so it moves to 1.0, while 3.0 gives 30 and wraps to
                // 0.5. A scale outside the list, say 0.1 from an edited file (giving 1), falls to
                // the default branch and resets to 1.2.
                float newScale = switch ((int)(currentScale * 10)) {
                    case 5 -> 0.75f;
                    case 7 -> 1.0f;
                    case 10 -> 1.2f;
                    case 12 -> 1.5f;
                    case 15 -> 1.8f;
                    case 18 -> 2.0f;
                    case 20 -> 2.5f;
                    case 25 -> 3.0f;
                    case 30 -> 0.5f;
                    default -> 1.2f;
                };
                // setScale clamps to 0.1–3.0, and every value in the cycle already lies in that
                // range.
                Config.setScale(newScale);
                Config.save();

                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470("§6[Fancy TxT Display] §fScale: §e" + String.format("%.2f", newScale) + "x"),
                            false
                    );
                }
            }

            while (titleColorKeyBinding.method_1436()) {
                // cycleTitleColor moves the index and the colour together, so the name read for
                // the chat line matches the colour just applied.
                Config.cycleTitleColor();
                Config.save();

                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470("§6[Fancy TxT Display] §fTitle Color: §e" + Config.getTitleColorName()),
                            false
                    );
                }
            }

            while (backgroundColorKeyBinding.method_1436()) {
                // Same pattern as the title colour: advance, save, then read the name for the new
                // index.
                Config.cycleBackgroundColor();
                Config.save();

                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470("§6[Fancy TxT Display] §fBackground: §e" + Config.getBackgroundColorName()),
                            false
                    );
                }
            }
        });
    }

    /**
     * Returns null if called before onInitializeClient has run.
     */
    public static ResourcePackHud getResourcePackHud() {
        return resourcePackHud;
    }
}
