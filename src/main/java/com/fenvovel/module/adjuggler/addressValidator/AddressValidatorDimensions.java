/*
 * Sizes for the address validator screen: the only key, 1, resolves to 12% of the platform's
 * display count when getMaxCount() is 1 and to 14% otherwise, with integer division truncating, so
 * 801 gives 96 or 112.
 */
package com.fenvovel.module.adjuggler.addressValidator;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class AddressValidatorDimensions extends SizedScreen {
	public DimensionSpec sizeProperty = new DimensionSpec(ValueCache.boxInt(1), this);
	@Override
	protected Object resolveCustomValue(DimensionSpec property) {
		int key = ((Integer) property.getKey()).intValue();
		Object value = null;
		switch (key) {
		case 1:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount() * 1200 / 10000);
            else
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount() * 1400 / 10000);
			break;
		}
		// Any other key yields null.
		return value;
	}

}
