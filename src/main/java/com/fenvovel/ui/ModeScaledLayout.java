/*
 * Supplies a screen-relative size: 10 percent of the height in landscape, otherwise 6.6 percent of
 * the longer side.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ModeScaledLayout implements ValueProvider
{
	final WidgetFactory factory;

	ModeScaledLayout(WidgetFactory factory)
	{
		this.factory = factory;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		int maxSide = Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth());
		// A landscape height of 480 gives 48; a portrait long side of 800 gives 528000 / 10000 =
		// 52.
		return ScreenInfo.isLandscape() ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1000 / 10000) : ValueCache.boxInt(maxSide * 660 / 10000);
	}
}
