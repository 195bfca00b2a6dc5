/*
 * Supplies the larger of the two screen sides divided by 100 with integer truncation, so 320 gives
 * 3 and any side under 100 gives 0; createRouteCard puts it on the route container under key
 * -10000000.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides 1% of the longer screen side.
 */
 class ScaledDivisorProvider implements ValueProvider
{
	final WidgetFactory outerFactory;
	
	ScaledDivisorProvider( WidgetFactory outerFactory)
	{
		this.outerFactory =  outerFactory;				
	}
	
	@Override
	public Object provide(DimensionSpec spec)
	{		 
		return ValueCache.boxInt( Math.max( ScreenInfo.getLongSide() , ScreenInfo.getShortSide())/100);
	}

}
