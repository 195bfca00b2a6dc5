package com.fenvovel.mvc;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class RatioResolver implements ValueProvider{

	final CommandListScreen owner;
	final boolean wide;
	
	RatioResolver(CommandListScreen owner,boolean wide){
		this.owner = owner;
		this.wide = wide;
	}
	
	/**
	 * A tab's width: wide uses 15.78% of the screen width (800 gives 126); otherwise 19.69% (800
	 * gives 157), so the tabs fit the tab bar, which is the page's width.
	 */
	@Override
	public Object resolve(DimensionSpec spec) {
		return wide ? ValueCache.boxInt(ScreenInfo.getScreenWidth() * 1578 / 10000) : ValueCache.boxInt(ScreenInfo.getScreenWidth() * 1969 / 10000);
	}

}
