// Stand-in for Fabric Loader's FabricLoader, not the real loader: only the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    /** The game folder is the working directory; the config folder is "config" under it. */
    static FabricLoader getInstance() {
        return () -> Path.of("config").toAbsolutePath();
    }

    Path getConfigDir();
}
