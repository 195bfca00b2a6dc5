/*
 * Whenever the labeled widget's text changes, stores the controller's webView in the shared
 * ScreenCache under "poisearch_feedback_webview". The widget and the text are not read.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;

class FeedbackListener extends WidgetListener {
    final PoiResultController poiResult;

    FeedbackListener(PoiResultController resultScreen) {
        this.poiResult = resultScreen;
    }

    @Override
    public void onChanged(LabeledWidget widget, String text) {
        ScreenCache.getInstance().putScreen("poisearch_feedback_webview", poiResult.webView);
    }
}
