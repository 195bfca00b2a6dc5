package com.fenvovel.tnui.core.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decode options for the toolkit's images: full colour and no density scaling, since the toolkit
 * scales images itself.
 */
final class BitmapOptionsProvider {

    private BitmapOptionsProvider() {
    }

    static BitmapFactory.Options getOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }
}
