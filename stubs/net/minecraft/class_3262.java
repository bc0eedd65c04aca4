// Stand-in for the game's opened resource pack, not the real game: files at the pack's root.
package net.minecraft;

import java.io.InputStream;

public interface class_3262 {
    /** A file at the pack's root, or null when the pack has none. */
    class_7367<InputStream> method_14410(String... segments);
}
