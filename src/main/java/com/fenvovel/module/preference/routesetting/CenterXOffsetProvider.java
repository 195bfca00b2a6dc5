/*
 * Resolves a horizontal layout value as half of the controller model's primary width after
 * subtracting the margin. For example, width 320 and margin 40 give (320-40)/2 = 140.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.DimensionSpec;

class CenterXOffsetProvider implements com.fenvovel.tnui.core.ValueProvider {
	final RouteSettingsController settings;
	final int margin;

	CenterXOffsetProvider(RouteSettingsController settings, int margin) {
		this.settings = settings;
		this.margin = margin;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		return com.fenvovel.util.ValueCache.boxInt((settings.model2.primaryWidth.getIntValue() - margin) / 2);
	}
}
