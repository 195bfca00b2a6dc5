/*
 * Supplies the shorter screen side as a boxed int, read fresh from ScreenInfo at each call;
 * createInfoCard uses it as the card's -10000000 entry next to ScaledHeightProvider.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Provides the shorter screen side.
 */
 class ModuleLengthProvider implements ValueProvider
{
	final WidgetFactory outerFactory;
	
	ModuleLengthProvider( WidgetFactory outerFactory)
	{
		this.outerFactory =  outerFactory;				
	}
	
	@Override
	public Object provide(DimensionSpec spec)
	{		 
		return ValueCache.boxInt( ScreenInfo.getShortSide() );
	}

}
