// Stand-in for the game's input, not the real game: only the keyboard input type.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        /** A keyboard key, by GLFW key code. */
        field_1668
    }
}
