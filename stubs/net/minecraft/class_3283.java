// Stand-in for the game's resource pack manager, not the real game: the enabled packs as given.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_3283 {
    private final List<class_3288> enabled;

    /** The enabled packs, lowest priority first: "vanilla" first, the pack on top last. */
    public class_3283(List<class_3288> enabled) {
        this.enabled = enabled;
    }

    public Collection<class_3288> method_14444() {
        return enabled;
    }
}
