/*
 * On any change, stores the controller's supportWebView field back into ScreenCache under
 * "supportinfo_webview", the key it was taken from.
 */
package com.fenvovel.module.about;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;

class SupportWebViewListener extends WidgetListener {

    final AboutController owner;

    SupportWebViewListener(AboutController aboutController) {
        owner = aboutController;
    }

    @Override
    public void onChanged(LabeledWidget widget, String text) {
        ScreenCache.getInstance().putScreen("supportinfo_webview", owner.supportWebView);
    }

}
