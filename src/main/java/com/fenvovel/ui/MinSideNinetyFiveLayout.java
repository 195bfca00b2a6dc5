/*
 * Supplies 95 percent of the shorter screen side, so one value suits either orientation.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class MinSideNinetyFiveLayout implements ValueProvider
{
	final WidgetFactory factory;

	MinSideNinetyFiveLayout(WidgetFactory factory)
	{
		this.factory = factory;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		// A 480 by 800 screen gives 480 * 95 / 100 = 456.
		return ValueCache.boxInt(Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * 95 / 100);
	}
}
