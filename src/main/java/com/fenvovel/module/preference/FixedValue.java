/*
 * Supplies the int given at construction as a boxed layout value, whatever dimension kind is
 * requested.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class FixedValue implements ValueProvider{
	final PreferenceView owner;
	final int value;
	
	FixedValue(PreferenceView owner,int value){
		this.owner = owner;
		this.value=value;
	}
	
	@Override
	public Object getValue(DimensionSpec kind) {
		// The result does not depend on kind or on the owner.
		return ValueCache.boxInt(value);
	}
}
