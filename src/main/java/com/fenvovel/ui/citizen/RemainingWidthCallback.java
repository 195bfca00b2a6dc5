/*
 * Takes the page's theme value under key 10000 and subtracts the content widget's cached Y when
 * content is set: 300 with a cached Y of 80 gives 220. Without that theme entry it gives 0.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * provide remaining width for CitizenPage
 */
class RemainingWidthCallback implements ValueProvider {

	final CitizenPage page;

	RemainingWidthCallback(CitizenPage page) {
		super();
		this.page = page;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		if(page.getTheme().get(10000) != null){
			int parentWidth = page.getTheme().get(10000).getValue();
			int contentWidth = parentWidth;
			if(page.contentWidget != null){
				contentWidth = contentWidth - page.contentWidget.getCachedY();
			}
			return ValueCache.boxInt(contentWidth);
		}else{
			return ValueCache.boxInt(0);
		}
	}
}
