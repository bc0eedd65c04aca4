// Stand-in for the game's render layer, not the real game: nothing is rendered.
package net.minecraft;

public abstract class class_1921 {
    /** The GUI layer for a texture. */
    public static class_1921 method_62277(class_2960 texture) {
        return new class_1921() {
        };
    }
}
