package com.fenvovel.ui.citizen;

/**
 * Told by a {@link CitizenUrlImage} once its image has been loaded and set.
 */
public interface ImageLoadCallback {
    void onImageReady();
}
