/*
 * Pairs a widget id with the bitmap drawn for it; both are fixed at construction.
 */
package com.fenvovel.searchwidget.res.android;

import android.graphics.Bitmap;

/**
 * An image drawn for one widget.
 */
public class ImageResource {
    public final int widgetId;
    public final Bitmap bitmap;

    public ImageResource(int widgetId, Bitmap bitmap) {
        this.widgetId = widgetId;
        this.bitmap = bitmap;
    }
}
