/*
 * Supplies the larger screen side times 660 over 10000, truncated by integer division, so 320
 * gives 211200/10000 = 21; createRouteCard puts it on the direction button under key -10000000.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides 6.6% of the longer screen side.
 */
 class ScaledMarginProvider implements ValueProvider
{
	final WidgetFactory outerFactory;
	
	ScaledMarginProvider( WidgetFactory outerFactory)
	{
		this.outerFactory =  outerFactory;				
	}
	
	@Override
	public Object provide(DimensionSpec spec)
	{		 
		return ValueCache.boxInt((Math.max( ScreenInfo.getLongSide() , ScreenInfo.getShortSide())*660)/10000);
	}

}
