/*
 * Supplies the larger screen side times 65 over 1000, truncated, so 320 gives 20800/1000 = 20;
 * createTextButton stores it under key -10000001, but only for buttons with non-blank text.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides 6.5% of the longer screen side.
 */
 class ScaledSizeProvider implements ValueProvider
{
	final WidgetFactory outerFactory;
	
	
	ScaledSizeProvider(WidgetFactory outerFactory)
	{
		this.outerFactory =  outerFactory;
	}

	@Override
	public Object provide(DimensionSpec spec)
	{ 
		
		return ValueCache.boxInt( (Math.max( ScreenInfo.getLongSide() , ScreenInfo.getShortSide())*65)/1000);
	}

}
