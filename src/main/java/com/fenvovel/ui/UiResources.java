/*
 * Exposes named image keys and a shared table that turns a key into a nine-patch on first lookup.
 * Each fetch goes through IconLoader, and the result is stored back in the same table. The two
 * DimensionSpec constants are built from file names with the same loader.
 */
package com.fenvovel.ui;

import java.util.Hashtable;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;

/**
 * Nine-patch backgrounds by name. A key is the file name of an image that IconLoader loads; the
 * first lookup builds a NinePatch from it (the stretch markers sit in its one-pixel frame) and
 * keeps it, so later lookups share one patch. A name without image data gives null.
 */
public class UiResources {
    /**
     * get is overridden, so a plain lookup both loads and caches. It is synchronized, so
     * concurrent first lookups of one name build only one patch.
     */
    public static final Hashtable images = new Hashtable() {
        @Override
        public synchronized Object get(Object key) {
            Object patch = super.get(key);
            // A non-String key that misses returns null without a load attempt.
            if (patch == null && key instanceof String) {
                Image image = (Image) IconLoader.instance.loadResource(
                        new DimensionSpec(key, IconLoader.instance));
                // A failed load is not stored, so each later lookup of that name tries again.
                if (image != null) {
                    patch = new NinePatch(image);
                    // Storing the patch means the next get finds it in super.get and skips the
                    // load.
                    put(key, patch);
                }
            }
            return patch;
        }
    };

    public static final String TILE_BACKGROUND = "tile_background.png";
    public static final String TILE_BACKGROUND_FOCUSED = "tile_background_focused.png";
    public static final String POI_POPUP_BG = "poi_popup_bg.png";
    public static final String POI_TITLE_BG_FOCUSED = "poi_title_bg_focused.png";
    public static final String POI_TITLE_BG_UNFOCUSED = "poi_title_bg_unfocused.png";
    public static final String POI_DRIVE_TO_BG_FOCUSED = "poi_drive_to_bg_focused.png";
    public static final String POI_DRIVE_TO_BG_UNFOCUSED = "poi_drive_to_bg_unfocused.png";
    public static final String POI_SHARE_BG_FOCUSED = "poi_share_bg_focused.png";
    public static final String POI_SHARE_BG_UNFOCUSED = "poi_share_bg_unfocused.png";
    public static final String POI_CALL_BG_FOCUSED = "poi_call_bg_focused.png";
    public static final String POI_CALL_BG_UNFOCUSED = "poi_call_bg_unfocused.png";
    /**
     * These names also serve as table keys, the same as the ones above.
     */
    public static final String PPBG_MG_U_IMG_ID = "ppbg_mg_u.png";
    public static final String PPBG_CONT_P_IMG_ID = "ppbg_cont_p.png";
    public static final String PIN_INFO_B_IMG_ID = "pin_info_b.png";
    public static final String DRIVE_TO_P_IMG_ID = "drive_to_p.png";
    public static final String DRIVE_TO_B_IMG_ID = "drive_to_b.png";
    public static final String CALL_P_IMG_ID = "call_p.png";
    public static final String CALL_B_IMG_ID = "call_b.png";
    public static final String SHARE_P_IMG_ID = "share_p.png";
    public static final String SHARE_B_IMG_ID = "share_b.png";

    /**
     * These read IconLoader.instance when UiResources initialises, so they keep whatever instance
     * exists at that moment.
     */
    public static final DimensionSpec INFO_ROW_MARGIN = new DimensionSpec("info_row_margin.png", IconLoader.instance);
    public static final DimensionSpec PANEL_MARGIN = new DimensionSpec("panel_margin.png", IconLoader.instance);
}
