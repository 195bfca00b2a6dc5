/*
 * Resolves a vertical position from ScreenInfo: half of the height below the title bar minus the
 * margin, shifted down by the title bar height. For example, screen 480, title bar 40 and margin
 * 100 give (480-40-100)/2+40 = 210.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;

class CenterYOffsetProvider implements com.fenvovel.tnui.core.ValueProvider {
	final RouteSettingsController settings;
	final int margin;

	CenterYOffsetProvider(RouteSettingsController settings, int margin) {
		this.settings = settings;
		this.margin = margin;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		return com.fenvovel.util.ValueCache.boxInt((ScreenInfo.getScreenHeight() - ScreenInfo.getTitleBarHeight() - margin) / 2 + ScreenInfo.getTitleBarHeight());
	}
}
