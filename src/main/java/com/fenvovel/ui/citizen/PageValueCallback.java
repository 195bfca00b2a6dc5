/*
 * Reads the page theme on every resolve, so later theme changes take effect; a missing entry gives
 * 0 instead of failing.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * provide width for CitizenPage from the theme value under key 10000
 */
class PageValueCallback implements ValueProvider {

	final CitizenPage page;

	PageValueCallback(CitizenPage page) {
		super();
		this.page = page;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		return page.getTheme().get(10000) != null ? ValueCache.boxInt(page.getTheme()
				.get(10000).getValue()) : ValueCache.boxInt(0);
	}
}
