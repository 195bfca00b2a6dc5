/*
 * Supplies the fixed barWidth given at construction as a boxed int on every evaluate call,
 * whatever rule is passed.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ValueSupplier implements ValueProvider
{
	final MovingMapPanel view;

	final int barWidth;

	ValueSupplier(MovingMapPanel p, int barWidth)
	{
		this.view = p;
		this.barWidth = barWidth;
	}

	@Override
	public Object evaluate(DimensionSpec rule)
	{
		return ValueCache.boxInt(barWidth);
	}
}
