/*
 * Resolves a height from the controller's secondary list height and the model's section and row
 * heights, read fresh on each call.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.DimensionSpec;

/**
 * Height of the secondary list together with its section and row.
 */
class ListHeightProvider implements com.fenvovel.tnui.core.ValueProvider {
	final RouteSettingsController settings;

	ListHeightProvider(RouteSettingsController settings) {
		this.settings = settings;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		int avoidIs = 12;
		// For example, list 150, section 30, row 40 and the fixed 12 give 232. The model must be a
		// RouteSettingModel for the cast to succeed.
		return com.fenvovel.util.ValueCache.boxInt(settings.computeSecondaryListHeight() + ((RouteSettingModel) settings.model2).sectionHeight.getIntValue() + ((RouteSettingModel) settings.model2).rowHeight.getIntValue() + avoidIs);
	}
}
