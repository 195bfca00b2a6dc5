/*
 * Supplies the screen width less twice the factory's getCachedIndex() value, read on each call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class WidthTwiceInsetLayout implements ValueProvider
{
	final WidgetFactory factory;

	WidthTwiceInsetLayout(WidgetFactory factory)
	{
		this.factory = factory;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		// A width of 480 with a cached index of 8 gives 480 - 16 = 464.
		return ValueCache.boxInt(ScreenInfo.getScreenWidth() - this.factory.getCachedIndex() * 2);
	}
}
