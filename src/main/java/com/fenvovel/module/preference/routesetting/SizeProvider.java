/*
 * Resolves a layout value directly from the controller's secondary list height, without the
 * section, row or fixed padding that ListHeightProvider adds.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.DimensionSpec;

class SizeProvider implements com.fenvovel.tnui.core.ValueProvider {
	final RouteSettingsController settings;

	SizeProvider(RouteSettingsController settings) {
		this.settings = settings;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		return com.fenvovel.util.ValueCache.boxInt(settings.computeSecondaryListHeight());
	}

}
