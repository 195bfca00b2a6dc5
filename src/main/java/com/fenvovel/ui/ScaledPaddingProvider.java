/*
 * Computes the same value as ScaledMarginProvider, the larger screen side times 660 over 10000
 * truncated, so 480 gives 31; createRouteCard puts it on the direction button under key -10000001.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides 6.6% of the longer screen side.
 */
 class ScaledPaddingProvider implements ValueProvider
{
	final WidgetFactory outerFactory;
	
	ScaledPaddingProvider( WidgetFactory outerFactory)
	{
		this.outerFactory =  outerFactory;				
	}
	
	@Override
	public Object provide(DimensionSpec spec)
	{		 
		return ValueCache.boxInt( (Math.max( ScreenInfo.getLongSide() , ScreenInfo.getShortSide())*660)/10000);
	}

}
