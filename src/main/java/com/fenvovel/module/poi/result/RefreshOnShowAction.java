/*
 * When an image finishes loading, hands a RefreshRunnable to the platform's runLater, so the
 * tracker refreshes in a later run instead of inside the callback.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.ImageLoadCallback;

class RefreshOnShowAction implements ImageLoadCallback {
    final PoiResultController screen;
    final SelectionRangeTracker selectionTracker;

    RefreshOnShowAction(PoiResultController screen, SelectionRangeTracker listWidget) {
        this.screen = screen;
        this.selectionTracker = listWidget;
    }

    @Override
    public void onImageReady() {
        ((Platform) Platform.getInstance()).runLater(new RefreshRunnable(this));
    }
}
