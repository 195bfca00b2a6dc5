/*
 * On any change, stores the controller's aboutWebView field back into ScreenCache under
 * "about_webview", the key it was taken from.
 */
package com.fenvovel.module.about;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;

class AboutWebViewListener extends WidgetListener {

    final AboutController owner;

    AboutWebViewListener(AboutController aboutController) {
        owner = aboutController;
    }

    @Override
    public void onChanged(LabeledWidget widget, String text) {
        ScreenCache.getInstance().putScreen("about_webview", owner.aboutWebView);
    }

}
