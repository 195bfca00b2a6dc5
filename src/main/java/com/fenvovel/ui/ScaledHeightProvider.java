/*
 * Supplies the larger screen side times 118 over 1000, truncated by integer division, so 320 gives
 * 37760/1000 = 37; createInfoCard uses it as the card's -10000001 entry.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides 11.8% of the longer screen side.
 */
 class ScaledHeightProvider implements ValueProvider
{
	final WidgetFactory outerFactory;
	
	ScaledHeightProvider( WidgetFactory outerFactory)
	{
		this.outerFactory =  outerFactory;				
	}
	
	@Override
	public Object provide(DimensionSpec spec)
	{		 
		return ValueCache.boxInt( (Math.max( ScreenInfo.getLongSide() , ScreenInfo.getShortSide())*118)/1000);
	}

}
