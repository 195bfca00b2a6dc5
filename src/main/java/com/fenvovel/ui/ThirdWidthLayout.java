/*
 * Supplies 33 percent of the screen width, read on each call, which is slightly under a third.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ThirdWidthLayout implements ValueProvider
{
	final WidgetFactory factory;

	ThirdWidthLayout(WidgetFactory factory)
	{
		this.factory = factory;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		// A width of 480 gives 15840 / 100 = 158.
		return ValueCache.boxInt(ScreenInfo.getScreenWidth() * 33 / 100);
	}
}
