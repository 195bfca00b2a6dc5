/*
 * Adds the controller's list height and item spacing to the model's section, divider and row
 * heights plus a fixed 12. The model is cast to RouteSettingModel, so any other model type throws
 * ClassCastException.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.DimensionSpec;

/**
 * Height of the whole route setting content: list, spacing, section, divider and row.
 */
class ContentHeightProvider implements com.fenvovel.tnui.core.ValueProvider {
	final RouteSettingsController settings;

	ContentHeightProvider(RouteSettingsController settings) {
		this.settings = settings;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		int avoidIs = 12;
		int listHeight = settings.computeListHeight();
		int spacing = settings.computeItemSpacing() + ((RouteSettingModel) settings.model2).sectionHeight.getIntValue();
		// For example, divider 2, item spacing 10, section 30, list 200, row 40 and the extra 12
		// give 2+40+200+40+12 = 294.
		return com.fenvovel.util.ValueCache.boxInt(((RouteSettingModel) settings.model2).dividerHeight.getIntValue() + spacing + listHeight + ((RouteSettingModel) settings.model2).rowHeight.getIntValue() + avoidIs);
	}
}
