/*
 * Listener on the shared browser widget that, on each change, stores the view's browserView under
 * "Extras", the cache entry takeBrowserView fetches.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;

class BrowserSdkCacheSaver extends WidgetListener {
	final BrowserSdkView screen;
	
	BrowserSdkCacheSaver(BrowserSdkView screen) {
		this.screen = screen;
	}

	@Override
	public void onChanged(LabeledWidget widget, String text) {
		ScreenCache.getInstance().putScreen("Extras", screen.browserView);
	}
	
}
