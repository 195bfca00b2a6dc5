package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * provide width for footer of CitizenPage from the theme value under key 10001
 */
class SecondValueCallback implements ValueProvider {

	final CitizenPage page;

	SecondValueCallback(CitizenPage page) {
		super();
		this.page = page;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		// Resolves to 0 until the page theme has a value under 10000.
		return page.getTheme().get(10001) != null ? ValueCache.boxInt(page.getTheme()
				.get(10001).getValue()) : ValueCache.boxInt(0);
	}

}
