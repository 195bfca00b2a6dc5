/*
 * Supplies, as a boxed int, the shorter screen side read from ScreenInfo at each provide call, so
 * the value follows the screen at layout time; createToggleItem puts it under key -10000000.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides the shorter screen side.
 */
 class ModuleCountProvider implements ValueProvider
{
	final WidgetFactory outerFactory;
	
	ModuleCountProvider( WidgetFactory outerFactory)
	{
		this.outerFactory =  outerFactory;				
	}
	
	@Override
	public Object provide(DimensionSpec spec)
	{		 
		return ValueCache.boxInt( ScreenInfo.getShortSide()  );
	}

}
