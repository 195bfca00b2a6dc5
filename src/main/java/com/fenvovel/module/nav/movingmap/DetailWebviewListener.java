/*
 * Stores the panel's detailWebView in the shared ScreenCache under the key "addetail_webview"
 * whenever the listened widget reports a change, ignoring the source and the new text.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;

class DetailWebviewListener extends WidgetListener
{
    final MovingMapPanel screen;

    DetailWebviewListener(MovingMapPanel screen)
    {
        this.screen = screen;
    }

    @Override
    public void onChanged(LabeledWidget source, String text)
    {
        ScreenCache.getInstance().putScreen(
                "addetail_webview",
                screen.detailWebView);
    }
}
