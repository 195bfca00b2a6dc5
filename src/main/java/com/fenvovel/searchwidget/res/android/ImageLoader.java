package com.fenvovel.searchwidget.res.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the widgets' images; the last map of each widget is also kept as a PNG under baseDir.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private String baseDir;

    public static ImageLoader getInstance() {
        return instance;
    }

    public synchronized void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public synchronized ImageResource createImage(int widgetId, Bitmap bitmap) {
        if (baseDir != null && bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(new File(baseDir, "widget_map_" + widgetId + ".png"));
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // the image is still shown
            }
        }
        return new ImageResource(widgetId, bitmap);
    }
}
