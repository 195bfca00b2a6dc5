package com.fenvovel.mvc;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class HalfWidthResolver implements ValueProvider{
	
	final CommandListScreen owner;
	
	HalfWidthResolver(CommandListScreen owner){
		this.owner = owner;
	}
	
	/**
	 * 15.44% of the screen width, as the other tabs, truncated: 800 gives 123. The owner is never
	 * read.
	 */
	@Override
	public Object resolve(DimensionSpec spec) {
		return ValueCache.boxInt(ScreenInfo.getScreenWidth() * 1544 / 10000);
	}	
	
}
