/*
 * Supplies a layout width for the moving map panel. It takes the container width, subtracts a
 * fixed 48 and both insets, then subtracts a margin of 8% of the screen width on each side. The
 * value is recomputed from containerSpec on every call, and the spec argument is ignored.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class MarginValueSupplier implements ValueProvider
{
	final MovingMapPanel view;

	final int screenWidth;

	final DimensionSpec containerSpec;

	final int leftInset;

	final int rightInset;

	MarginValueSupplier(MovingMapPanel p, int screenWidth, DimensionSpec containerSpec,
			int leftInset, int rightInset)
	{
		this.view = p;
		this.screenWidth = screenWidth;
		this.containerSpec = containerSpec;
		this.leftInset = leftInset;
		this.rightInset = rightInset;
	}

	@Override
	public Object evaluate(DimensionSpec spec)
	{
		int margin = screenWidth * 80 / 1000;
		int width = this.containerSpec.getIntValue() - 48 - this.leftInset - this.rightInset;
		// Example: screenWidth 480 gives margin 38 (38400 / 1000, truncated). Container 400 with
		// insets 10 and 10 leaves 332, and 332 - 76 = 256. A width from 0 to 75 gives 5, and a
		// negative width gives 0.
		return ValueCache.boxInt(width < 2 * margin ? width < 0 ? 0 : 5 : width
				- 2 * margin);
	}
}
