/*
 * Supplies half of 50 percent of the size given at construction, truncating at each integer
 * division.
 */
package com.fenvovel.ui;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class HalfFiftyPercentSizeLayout implements ValueProvider
{
	final WidgetFactory factory;
	final int size;

	HalfFiftyPercentSizeLayout(WidgetFactory factory, int size)
	{
		this.factory = factory;
		this.size = size;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		// A size of 101 gives 50, then 25.
		return Integer.valueOf(ValueCache.boxInt(this.size * 50 / 100).intValue() / 2);
	}
}
