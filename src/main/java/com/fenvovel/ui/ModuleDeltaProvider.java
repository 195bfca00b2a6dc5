/*
 * Supplies, as a boxed int, the longer screen side less the status bar height, both read from
 * ScreenInfo at each call; a 320 long side and a 20 bar give 300. createMapPanel uses it under key
 * -10000001.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides the longer screen side minus the status bar height.
 */

class ModuleDeltaProvider implements ValueProvider
{
	final WidgetFactory outerFactory;

	ModuleDeltaProvider(WidgetFactory outerFactory)
	{
		this.outerFactory = outerFactory;
	}

	@Override
	public Object provide(DimensionSpec spec)
	{
        return ValueCache
                        .boxInt( ( ScreenInfo.getLongSide() - ScreenInfo.getStatusBarHeight() ));
	}
}
