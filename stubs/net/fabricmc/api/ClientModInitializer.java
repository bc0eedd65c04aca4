// Stand-in for Fabric Loader's ClientModInitializer, not the real loader: a mod's "client" entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    /** Called once at start for each "client" entrypoint of fabric.mod.json. */
    void onInitializeClient();
}
