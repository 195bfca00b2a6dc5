/*
 * Supplies the boxed constant 4 through ValueCache, whatever dimension spec it is given.
 */
package com.fenvovel.ui;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class FixedFourLayout implements ValueProvider
{
	final WidgetFactory factory;

	FixedFourLayout(WidgetFactory factory)
	{
		this.factory = factory;
	}

	@Override
	public Object getValue(DimensionSpec spec)
	{
		return ValueCache.boxInt(4);
	}
}
