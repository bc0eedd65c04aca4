// Example start, doing the game's and Fabric Loader's part (not the real game or loader): it makes
// the stand-in client with the packs given as arguments, starts the mod's entrypoints from
// fabric.mod.json, then takes one command a line from standard input.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_332;

public final class Game {
    private static final List<String> KEYS = List.of("F8", "F9", "F10", "F11", "F12");

    private Game() {
    }

    /** Creates each entrypoint of this kind in fabric.mod.json as the type, as the loader does. */
    public static <T> List<T> entrypoints(String kind, Class<T> type) throws Exception {
        List<T> created = new ArrayList<>();
        try (Reader json = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement name : JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                // Each entry is built as a class name with a no-argument constructor; Fabric
                // Loader also accepts "Class::member" references, which Class.forName here cannot
                // resolve.
                created.add(Class.forName(name.getAsString()).asSubclass(type).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    public static void main(String[] args) throws Exception {
        List<class_3288> packs = new ArrayList<>();
        packs.add(new class_3288("vanilla", class_2561.method_43470("Default"), class_2561.method_43470(""), segments -> null));
        for (String arg : args) {
            packs.add(class_3288.open(Path.of(arg)));
        }
        class_310 client = new class_310(new class_1041(427, 240), new class_3283(packs), System.out);

        for (ClientModInitializer mod : entrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        for (ModMenuApi entry : entrypoints("modmenu", ModMenuApi.class)) {
            System.out.println("Mod Menu: registered " + entry.getClass().getName());
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("quit"); line = in.readLine()) {
            if (line.equals("join")) {
                client.join();
            } else if (line.equals("leave")) {
                client.leave();
            } else if (KEYS.contains(line)) {
                class_304.press(297 + KEYS.indexOf(line));
                client.tick();
            } else if (line.equals("render")) {
                HudRenderCallback.EVENT.invoker().onHudRender(new class_332(System.out), ignoreFreeze -> 1.0f);
            } else {
                System.out.println("Commands: join, leave, F8, F9, F10, F11, F12, render, quit");
            }
        }
    }
}
