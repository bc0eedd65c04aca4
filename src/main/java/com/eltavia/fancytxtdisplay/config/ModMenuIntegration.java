/*
 * Implements the ModMenuApi interface with an empty body, so only that interface's default methods
 * apply.
 */
package com.eltavia.fancytxtdisplay.config;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
}
