/*
 * Supplies the same landscape and portrait sizes as ModeScaledLayout, each raised by the factory's
 * getCachedIndex() value, which is read on every call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ModeScaledOffsetLayout implements ValueProvider
{
	final WidgetFactory factory;

	ModeScaledOffsetLayout(WidgetFactory factory)
	{
		this.factory = factory;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		int maxSide = Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth());
		// With a cached index of 6, a landscape height of 480 gives 48 + 6 = 54 and a portrait
		// side of 800 gives 52 + 6 = 58.
		return ScreenInfo.isLandscape() ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1000 / 10000 + this.factory.getCachedIndex()) : ValueCache.boxInt(maxSide * 660 / 10000 + this.factory.getCachedIndex());
	}
}
