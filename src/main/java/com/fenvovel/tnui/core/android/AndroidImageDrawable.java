package com.fenvovel.tnui.core.android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fenvovel.tnui.graphics.Image;

/**
 * A toolkit image as an Android drawable, for menu item and menu header icons.
 */
class AndroidImageDrawable extends BitmapDrawable {

    AndroidImageDrawable(Image image) {
        super((Bitmap) image.getNativeImage());
    }
}
