// Stand-in for the game's key binding, not the real game: presses are queued and drained.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The game's key list. */
    public static final List<class_304> registered = new ArrayList<>();

    private final int code;
    private int queuedPresses;

    /**
     * Other arguments are ignored here, unlike the game's binding.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** True once for each press queued since, consuming one per call. */
    public boolean method_1436() {
        if (queuedPresses == 0) {
            return false;
        }
        queuedPresses--;
        return true;
    }

    /** The key with this GLFW code is pressed once: the press is queued on every binding with that code. */
    public static void press(int code) {
        for (class_304 binding : registered) {
            if (binding.code == code) {
                binding.queuedPresses++;
            }
        }
    }
}
