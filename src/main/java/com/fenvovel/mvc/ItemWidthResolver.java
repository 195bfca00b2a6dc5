/*
 * Supplies the height of a command-bar item. On large screens it is 7.80% of the screen height,
 * truncated, so 800 gives 62. Otherwise it is the screen height, less the header value shared
 * through options when headerVisible, divided by one fewer than the number of ids.
 */
package com.fenvovel.mvc;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ItemWidthResolver implements ValueProvider{
	
	final ToolbarConfig model;
	final Theme options;
	final boolean headerVisible;
	final CommandListScreen owner;
	
	ItemWidthResolver(CommandListScreen owner,boolean headerVisible,Theme options,ToolbarConfig model){
		this.owner = owner;
		this.headerVisible = headerVisible;
		this.options = options;
		this.model = model;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		int kHeight;
		if(ScreenInfo.isLargeScreen()){
			kHeight = ScreenInfo.getScreenHeight() * 780 / 10000;
		}else{
			int topHeight = (headerVisible ? options.get(-10000000).getValue() : 0);
			final int totalHeight = ScreenInfo.getScreenHeight();
			// primaryIds needs at least two entries or this divides by zero. With height 800, no
			// header and 5 ids, each item gets 800/4 = 200.
			int itemCount = model.primaryIds.length-1;
			kHeight = (totalHeight-topHeight)/itemCount;
		}
		return ValueCache.boxInt(kHeight);
	}
	
}
