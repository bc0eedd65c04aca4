/*
 * Draws a client-side HUD panel for one enabled resource pack: its name as an enlarged title, an
 * optional description line, and either its pack.png icon or a colored placeholder. render stops
 * unless field_1724 and field_1687 are set, then asks getActiveResourcePacks for at most one
 * PackInfo and passes the list to renderPackInfo. Icon textures are loaded once per pack and kept
 * in packIcons across calls. Layout runs in two passes with the same line-height rules: one
 * measures the panel to place it at the Config position, and the other draws inside a scaled
 * matrix.
 */
package com.eltavia.fancytxtdisplay.hud;

import com.eltavia.fancytxtdisplay.config.Config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_332;
import net.minecraft.class_7367;

@Environment(EnvType.CLIENT)
public class ResourcePackHud {
    
    private final class_310 client;
    /**
     * Maps a pack's toString() to its registered texture id. A key mapped to null marks a pack
     * whose icon was missing or failed to load.
     */
    private final Map<String, class_2960> packIcons = new HashMap<>();
    private final class_2960 defaultIcon = class_2960.method_60654("textures/misc/unknown_pack.png");
    
    public ResourcePackHud() {
        this.client = class_310.method_1551();
    }
    
    public void render(class_332 drawContext, float tickDelta) {
        // Nothing is looked up or loaded while either of these is null.
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        List<PackInfo> packInfoList = getActiveResourcePacks();
        if (packInfoList.isEmpty()) {
            return;
        }
        
        renderPackInfo(drawContext, packInfoList);
    }
    

    /**
     * An immutable pair of newline-separated text, whose first line is the title, and an icon id.
     * The icon id is null when no icon could be loaded or when this is the fallback entry.
     */
    @Environment(EnvType.CLIENT)
    private static class PackInfo {
        public final String text;
        public final class_2960 icon;
        
        public PackInfo(String text, class_2960 icon) {
            this.text = text;
            this.icon = icon;
        }
    }
    
    /**
     * Returns a list with at most one entry, built from a single chosen enabled pack. Any
     * exception while reading packs yields a fixed two-line fallback entry with no icon, so
     * nothing is thrown to the caller.
     */
    private List<PackInfo> getActiveResourcePacks() {
        List<PackInfo> packInfoList = new ArrayList<>();
        
        try {
            class_3283 packManager = client.method_1520();
            Collection<class_3288> enabledPacks = packManager.method_14444();
            
            // Copied into a list so packs can be read by index from the end.
            ArrayList<class_3288> packList = new ArrayList<>(enabledPacks);
            if (packList.isEmpty()) {
                return packInfoList;
            }
            
            // This stays the choice when every enabled pack has the id vanilla.
            class_3288 pack = packList.get(0);
            
            // Walks from the last enabled pack toward the first and takes the first id that is not
            // vanilla. For example, ids [vanilla, a, b] pick b.
            for (int i = packList.size() - 1; i >= 0; i--) {
                class_3288 searchPack = packList.get(i);
                String packId = searchPack.method_14463();
                
                if (!packId.equals("vanilla")) {
                    pack = searchPack;
                    break;
                }
            }
            
            if (pack.method_14463().equals("vanilla") && packList.size() > 1) {
                for (int i = packList.size() - 1; i >= 0; i--) {
                    class_3288 searchPack = packList.get(i);
                    if (!searchPack.method_14463().equals("vanilla")) {
                        pack = searchPack;
                        break;
                    }
                }
            }
            
            StringBuilder info = new StringBuilder();
            
            String displayName = pack.method_14457().getString();
            // Strips one trailing archive extension, case-sensitively: "Cool.zip" becomes "Cool",
            // but "Cool.ZIP" is kept.
            displayName = displayName.replaceAll("\\.(zip|rar|7z|tar|gz)$", "");
            
            // Caps the title at 40 characters, 37 kept plus three dots, so a 50-character name
            // becomes its first 37 characters followed by "...".
            if (displayName.length() > 40) {
                displayName = displayName.substring(0, 37) + "...";
            }
            
            info.append(displayName);
            
            class_2561 description = pack.method_14459();
            // An empty description adds no line, so the entry can be a title alone.
            if (description != null && !description.getString().isEmpty()) {
                info.append("\n");
                String desc = description.getString();
                // Same cap as the title, at 80: 77 characters kept plus three dots.
                if (desc.length() > 80) {
                    desc = desc.substring(0, 77) + "...";
                }
                info.append(desc);
            }
            
            if (Config.shouldShowPackVersion()) {
                // The version text follows a space on whichever line is last: the description if
                // present, else the title.
                if (info.length() > 0) {
                    info.append(" ");
                }
                info.append("v1.0");
            }
            
            // An entry is only added when some text exists, so an empty result makes render return
            // without drawing.
            if (info.length() > 0) {
                class_2960 icon = getPackIcon(pack);
                packInfoList.add(new PackInfo(info.toString(), icon));
            }
        } catch (Exception e) {
            packInfoList.add(new PackInfo("Resource Pack Active\nDefault pack loaded", null));
        }
        
        return packInfoList;
    }
    
    /**
     * Returns the texture id for a pack's icon, loading and registering it on the first request.
     * Null means no icon, and the caller then draws a placeholder square.
     */
    private class_2960 getPackIcon(class_3288 pack) {
        try {
            String packId = pack.toString();
            // Uses containsKey rather than get, because a stored null must also count as a hit.
            if (packIcons.containsKey(packId)) {
                return packIcons.get(packId);
            }
            
            try {
                class_3262 resourcePack = pack.method_14458();
                class_7367<InputStream> iconSupplier = resourcePack.method_14410("pack.png");
                
                if (iconSupplier != null) {
                    // try-with-resources closes the stream once the image has been read.
                    try (InputStream iconStream = iconSupplier.get()) {
                        if (iconStream != null) {
                            class_1011 image = class_1011.method_4309(iconStream);
                            class_1043 texture = new class_1043(image);
                            // The path comes from the absolute hash of the pack string, so the
                            // same pack string always maps to the same id under the
                            // fancy-txt-display namespace.
                            class_2960 iconId = class_2960.method_60655("fancy-txt-display", "pack_icon_" + Math.abs(packId.hashCode()));
                            client.method_1531().method_4616(iconId, texture);
                        
                            packIcons.put(packId, iconId);
                            return iconId;
                        }
                    }
                }
            } catch (Exception e) { }
            
            // Remember packs without a usable icon so they are not reloaded every frame
            packIcons.put(packId, null);
            return null;
            
        } catch (Exception e) {
            // Failures outside the inner block, such as from toString, are not cached, so the next
            // call tries again.
            return null;
        }
    }
    
    /**
     * Measures and then draws the panel. The measuring loop and the drawing loops must add the
     * same per-line heights, or the background and the content drift apart.
     */
    private void renderPackInfo(class_332 drawContext, List<PackInfo> packInfoList) {
        if (packInfoList.isEmpty()) return;
        
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        
        int baseTextHeight = client.field_1772.field_2000;
        // Worked numbers: with a base text height of 9, the title height is (int)12.6 = 12, the
        // total is 12 + 9 + 4 = 25, and the icon box is (int)37.5 = 37 pixels before scaling.
        int titleTextHeight = (int)(baseTextHeight * 1.4f);
        int descriptionTextHeight = baseTextHeight;
        int totalTextLinesHeight = titleTextHeight + descriptionTextHeight + 4;
        
        int calculatedIconSize = (int) (totalTextLinesHeight * 1.5f);
        int iconSize = Config.shouldShowPackIcon() ? calculatedIconSize : 0;
        int iconPadding = Config.shouldShowPackIcon() ? 8 : 0;
        int maxTextWidth = 0;
        int totalHeight = 0;
        // The spacing between lines, in unscaled pixels: 10 in compact mode, 12 otherwise.
        int lineHeight = Config.isCompactMode() ? 10 : 12;
        
        for (PackInfo packInfo : packInfoList) {
            String[] lines = packInfo.text.split("\n");
            int packTextHeight = 0;
            
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                boolean isTitle = (i == 0);
                
                int lineWidth = client.field_1772.method_1727(line);
                if (isTitle) {
                    // Widened by 1.4 because the title is drawn under an extra 1.4 scale.
                    lineWidth = (int)(lineWidth * 1.4f);
                    // The layout pass, the vertical centering and the drawing below all count a
                    // title as 1.5 line heights.
                    packTextHeight += (int)(lineHeight * 1.5f);
                } else {
                    packTextHeight += lineHeight;
                }
                
                maxTextWidth = Math.max(maxTextWidth, lineWidth);
            }
            
            // Each entry is as tall as the taller of icon and text, plus a 2-pixel gap. For
            // example, a 37-pixel icon beside 18 + 12 = 30 pixels of text gives 37, adding 39.
            int packHeight = Math.max(iconSize, packTextHeight);
            totalHeight += packHeight + 2;
        }
        
        float scale = Config.getScale();

        // Adds icon, gap, widest line and 8 pixels of slack, then multiplies by the configured
        // scale so positioning works in on-screen pixels.
        int totalWidth = (int) ((iconSize + iconPadding + maxTextWidth + 8) * scale);
        totalHeight = (int) (totalHeight * scale);
        
        int x = calculateX(screenWidth, totalWidth);
        int y = calculateY(screenHeight, totalHeight);
        
        
        // The background reaches 3 scaled pixels past the content on the left, right and top, but
        // only 2 below. At scale 1.5 these truncate to 4 and 3.
        int padding = (int)(3 * scale);
        int bottomPadding = (int)(2 * scale);
        int bgX = x - padding;
        int bgY = y - padding;
        int bgWidth = totalWidth + (padding * 2);
        int bgHeight = totalHeight + padding + bottomPadding;
        // Filled before the matrix is scaled, so these coordinates are screen pixels.
        drawContext.method_25294(
            bgX,
            bgY,
            bgX + bgWidth,
            bgY + bgHeight,
            Config.getBackgroundColor()
        );
        
        // Everything drawn after this push is scaled, and the pop at the end of the method must
        // stay paired with it.
        drawContext.method_51448().method_22903();
        drawContext.method_51448().method_22905(scale, scale, 1.0f);
        
        // Divided by scale because the matrix multiplies positions back. For example, x = 10 at
        // scale 2 is drawn at 5, which lands at 10 on screen.
        int scaledX = (int)(x / scale);
        int scaledY = (int)(y / scale);
        int currentY = scaledY;
        
        for (PackInfo packInfo : packInfoList) {
            if (Config.shouldShowPackIcon()) {
                try {
                    if (packInfo.icon != null) {
                        drawContext.method_51448().method_22903();
                        // Translates before scaling so the icon's top-left corner stays at the
                        // entry origin and only its size shrinks.
                        drawContext.method_51448().method_46416(scaledX, currentY, 0);
                        // The 64 by 64 texture region is drawn at 64 pixels and then scaled to
                        // fill the box. A 37-pixel box gives a factor of about 0.578.
                        float scaleFactorIcon = calculatedIconSize / 64.0f;
                        drawContext.method_51448().method_22905(scaleFactorIcon, scaleFactorIcon, 1.0f);
                        drawContext.method_25290(class_1921::method_62277, packInfo.icon, 0, 0, 0.0f, 0.0f, 64, 64, 64, 64);
                        drawContext.method_51448().method_22909();
                    } else {
                        // Placeholder square colored by the pack text
                        int color;
                        // The text hash modulo 6 picks one of six opaque colors, so the same text
                        // always gets the same color.
                        switch (Math.abs(packInfo.text.hashCode()) % 6) {
                            case 0: color = 0xFF4CAF50; break;
                            case 1: color = 0xFF2196F3; break;
                            case 2: color = 0xFFFF9800; break;
                            case 3: color = 0xFF9C27B0; break;
                            case 4: color = 0xFFF44336; break;
                            default: color = 0xFF607D8B; break;
                        }
                        
                        drawContext.method_25294(scaledX, currentY, scaledX + calculatedIconSize, currentY + calculatedIconSize, color);
                        
                        // The border is at least 2 pixels and grows by one per 20 pixels of box. A
                        // 37-pixel box gives 37 / 20 = 1, so the border is 2.
                        int borderThickness = Math.max(2, calculatedIconSize / 20);
                        drawContext.method_25294(scaledX, currentY, scaledX + calculatedIconSize, currentY + borderThickness, 0xFFFFFFFF);
                        drawContext.method_25294(scaledX, currentY + calculatedIconSize - borderThickness, 
                                        scaledX + calculatedIconSize, currentY + calculatedIconSize, 0xFFFFFFFF);
                        drawContext.method_25294(scaledX, currentY, scaledX + borderThickness, currentY + calculatedIconSize, 0xFFFFFFFF);
                        drawContext.method_25294(scaledX + calculatedIconSize - borderThickness, currentY, 
                                        scaledX + calculatedIconSize, currentY + calculatedIconSize, 0xFFFFFFFF);
                    }
                } catch (Exception e) {
                    // A failure while drawing the icon leaves a solid red box of the same size, so
                    // the text position does not change.
                    drawContext.method_25294(scaledX, currentY, scaledX + calculatedIconSize, currentY + calculatedIconSize, 0xFFFF0000);
                }
            }
            
            int textX = scaledX + (Config.shouldShowPackIcon() ? calculatedIconSize + iconPadding : 0);

            String[] lines = packInfo.text.split("\n");
            int textY = currentY;
            
            // Text is centered against the icon box only when it is shorter. For example, 30
            // pixels of text beside a 37-pixel box moves down by (37 - 30) / 2 = 3.
            if (Config.shouldShowPackIcon()) {
                int totalTextHeight = 0;
                for (int i = 0; i < lines.length; i++) {
                    boolean isTitle = (i == 0);
                    totalTextHeight += isTitle ? (int)(lineHeight * 1.5f) : lineHeight;
                }
                
                if (totalTextHeight < calculatedIconSize) {
                    textY += (calculatedIconSize - totalTextHeight) / 2;
                }
            }
            
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                boolean isTitle = (i == 0);
                
                if (isTitle) {
                    // A nested push, so the 1.4 title scale stacks on the panel scale and is
                    // undone right after the title.
                    drawContext.method_51448().method_22903();
                    drawContext.method_51448().method_22905(1.4f, 1.4f, 1.0f);
                    
                    // Divided by 1.4 for the same reason as scaledX: the extra scale multiplies
                    // the position back.
                    int scaledTitleX = (int)(textX / 1.4f);
                    int scaledTitleY = (int)(textY / 1.4f);
                    
                    drawContext.method_51439(
                        client.field_1772,
                        class_2561.method_43470(line),
                        scaledTitleX,
                        scaledTitleY,
                        Config.getTitleColor(),
                        false
                    );
                    
                    drawContext.method_51448().method_22909();

                    // For example, a 12-pixel line height moves the next line down 18 pixels.
                    textY += (int)(lineHeight * 1.5f);
                } else {
                    drawContext.method_51439(
                        client.field_1772,
                        class_2561.method_43470(line),
                        textX,
                        textY,
                        Config.getTextColor(),
                        false
                    );
                    
                    textY += lineHeight;
                }
            }
            
            int packTextHeight = 0;
            for (int i = 0; i < lines.length; i++) {
                boolean isTitle = (i == 0);
                packTextHeight += isTitle ? (int)(lineHeight * 1.5f) : lineHeight;
            }
            int packHeight = Math.max(calculatedIconSize, packTextHeight);
            
            // This 2-pixel gap matches the one added to totalHeight in the measuring loop.
            currentY += packHeight + 2;
        }
        
        drawContext.method_51448().method_22909();
    }
    
    /**
     * Left positions take the X offset from the left edge, right positions from the right edge,
     * and centered positions ignore it. For example, screen 320, width 100 and offset 5 give 5,
     * 110 and 215.
     */
    private int calculateX(int screenWidth, int width) {
        return switch (Config.getPosition()) {
            case TOP_LEFT, BOTTOM_LEFT -> Config.getOffsetX();
            case TOP_CENTER, BOTTOM_CENTER, CENTER -> (screenWidth - width) / 2;
            case TOP_RIGHT, BOTTOM_RIGHT -> screenWidth - width - Config.getOffsetX();
        };
    }
    
    /**
     * Top positions use the Y offset directly, bottom positions subtract height and offset from
     * the screen height, and CENTER centers with no offset.
     */
    private int calculateY(int screenHeight, int height) {
        return switch (Config.getPosition()) {
            case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> Config.getOffsetY();
            case BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> screenHeight - height - Config.getOffsetY();
            case CENTER -> (screenHeight - height) / 2;
        };
    }
}
