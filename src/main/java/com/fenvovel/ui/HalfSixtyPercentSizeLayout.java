/*
 * Supplies half of 60 percent of the size given at construction, truncating at each integer
 * division.
 */
package com.fenvovel.ui;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class HalfSixtyPercentSizeLayout implements ValueProvider
{
	final WidgetFactory factory;
	final int size;

	HalfSixtyPercentSizeLayout(WidgetFactory factory, int size)
	{
		this.factory = factory;
		this.size = size;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		// A size of 101 gives 60, then 30.
		return Integer.valueOf(ValueCache.boxInt(this.size * 60 / 100).intValue() / 2);
	}
}
