package com.fenvovel.module.browsersdk;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class BrowserSdkSizeProvider implements ValueProvider {
    final BrowserSdkView screen;

    BrowserSdkSizeProvider(BrowserSdkView browserSdkView) {
        screen = browserSdkView;
    }

    @Override
    public Object resolveValue(DimensionSpec param) {
		// In app store mode the height also subtracts the title bar width and adds the Y of
		// component 1001007; otherwise it is the screen's height minus the bar height.
		return ValueCache.boxInt(screen.appStoreMode 
				? ScreenInfo.getScreenHeight() - ScreenInfo.getBarHeight() - ((BrowserSdkDataSource) screen.model2).primaryValueProvider.getValue() + ((Platform) Platform.getInstance()).getCurrentScreen().findComponent(1001007).getY()
            	: ScreenInfo.getScreenHeight() - ScreenInfo.getBarHeight());
	}
    
}
