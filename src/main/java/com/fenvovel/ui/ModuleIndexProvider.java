/*
 * Supplies the shorter screen side as a boxed int, read fresh from ScreenInfo at each call;
 * createMapPanel pairs it under key -10000000 with the ModuleDeltaProvider entry.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides the shorter screen side.
 */

class ModuleIndexProvider implements ValueProvider
{
	final WidgetFactory outerFactory;

	ModuleIndexProvider(WidgetFactory outerFactory)
	{
		this.outerFactory = outerFactory;
	}

	@Override
	public Object provide(DimensionSpec spec)
	{
		return ValueCache.boxInt( ScreenInfo.getShortSide());
	}
}
