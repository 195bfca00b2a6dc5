package com.fenvovel.module.adjuggler;

import com.fenvovel.tnui.graphics.Image;

/**
 * Receives the mini map image that a MapImageTask produced: the decoded image, its raw bytes for
 * the cache, and the overlay drawn over it.
 */
interface MapImageListener {

    void onImageReady(Image mapImage);

    void onImageBytes(byte[] imgBytes);

    void onOverlayImageReady(Image mapImage);

    /** The task is done, whether or not it got an image. */
    void onFinished();
}
