/*
 * A SizedScreen whose resolveCustomValue returns null for every DimensionSpec, so it supplies no
 * custom values.
 */
package com.fenvovel.module.nav;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;

class EmptyModel extends SizedScreen{

	@Override
	protected Object resolveCustomValue(DimensionSpec item) {
		return null;
	}
}
