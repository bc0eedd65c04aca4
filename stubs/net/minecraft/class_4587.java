// Stand-in for the game's matrix stack, not the real game: a 2D scale and translation per entry.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    /** Each entry: scale x, scale y, then translation x and y in screen pixels. */
    private final Deque<float[]> entries = new ArrayDeque<>();

    public class_4587() {
        entries.push(new float[] {1, 1, 0, 0});
    }

    public void method_22903() {
        entries.push(entries.peek().clone());
    }

    public void method_22909() {
        entries.pop();
    }

    /**
     * z is ignored here. The game's stack scales z too.
     */
    public void method_22905(float x, float y, float z) {
        entries.peek()[0] *= x;
        entries.peek()[1] *= y;
    }

    /** Translates in the current scaled units. */
    public void method_46416(float x, float y, float z) {
        float[] entry = entries.peek();
        entry[2] += x * entry[0];
        entry[3] += y * entry[1];
    }

    /** Where the point lands on screen, as "x,y" in whole pixels. */
    String onScreen(float x, float y) {
        float[] entry = entries.peek();
        return Math.round(entry[2] + x * entry[0]) + "," + Math.round(entry[3] + y * entry[1]);
    }

    float scale() {
        return entries.peek()[0];
    }
}
