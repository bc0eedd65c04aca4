// Stand-in for the game's draw context, not the real game: nothing is rendered; each fill, texture
// and text is written as one line, in screen pixels after the matrix stack, with its colour in hex.
package net.minecraft;

import java.io.PrintStream;
import java.util.function.Function;

public class class_332 {
    private final PrintStream out;
    private final class_4587 matrices = new class_4587();

    public class_332(PrintStream out) {
        this.out = out;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %s to %s #%08X%n", matrices.onScreen(x1, y1), matrices.onScreen(x2, y2), color);
    }

    /**
     * u, v and the texture size are ignored here. The game samples that texture region.
     */
    public void method_25290(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        layers.apply(texture);
        out.printf("texture %s %s to %s%n", texture, matrices.onScreen(x, y), matrices.onScreen(x + width, y + height));
    }

    /** Draws the text and returns the x after it. */
    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        out.printf("text \"%s\" %s #%08X scale %.2f%n", text.getString(), matrices.onScreen(x, y), color, matrices.scale());
        return x + renderer.method_1727(text.getString());
    }
}
