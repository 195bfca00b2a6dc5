package com.fenvovel.searchwidget.util.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers of the widget.
 */
public class BitmapUtil {
    /** A copy of base with top drawn over it; base alone when top is null. */
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        if (top != null) {
            new Canvas(result).drawBitmap(top, 0, 0, null);
        }
        return result;
    }
}
