/*
 * Supplies a size taken from the screen height: 25 percent when the platform's getMaxCount() is 1,
 * otherwise 35 percent.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ConditionalQuarterLayout implements ValueProvider
{
	final WidgetFactory factory;

	ConditionalQuarterLayout(WidgetFactory factory)
	{
		this.factory = factory;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		// Integer arithmetic truncates, so a height of 810 gives 202 or 283.
		return ((Platform)Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 25 / 100) : ValueCache.boxInt(ScreenInfo.getScreenHeight() * 35 / 100);
	}
}
