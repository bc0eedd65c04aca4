// Stand-in for the game's text renderer, not the real game: 6 pixels a character, 9 pixels high.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }
}
