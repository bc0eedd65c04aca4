// Stand-in for Mod Menu's ModMenuApi, not the real Mod Menu: the type of each "modmenu" entrypoint.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
}
