// Stand-in for the game's local player, not the real game: chat messages are written as "[chat] <text>".
package net.minecraft;

import java.io.PrintStream;

public class class_746 {
    private final PrintStream out;

    class_746(PrintStream out) {
        this.out = out;
    }

    /**
     * overlay is ignored here. The game shows such messages above the hotbar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        out.println("[chat] " + message.getString());
    }
}
