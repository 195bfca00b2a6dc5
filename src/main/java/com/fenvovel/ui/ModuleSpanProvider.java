/*
 * Supplies the shorter screen side as a boxed int, read fresh from ScreenInfo at each call;
 * createScrollPanel stores it under key 1000001 only when a bubble title is shown.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides the shorter screen side.
 */
 class ModuleSpanProvider implements ValueProvider
{
	final WidgetFactory outerFactory;
	
	ModuleSpanProvider( WidgetFactory outerFactory)
	{
		this.outerFactory =  outerFactory;				
	}
	
	@Override
	public Object provide(DimensionSpec spec)
	{		 
		return ValueCache.boxInt(  ScreenInfo.getShortSide()   );
	}

}
