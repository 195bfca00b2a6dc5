/*
 * Value provider that resolves every spec to a boxed 0.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ZeroResolver implements ValueProvider{
	
	final CommandListScreen owner;
	
	ZeroResolver(CommandListScreen owner){
		this.owner = owner;
	}
	
	@Override
	public Object resolve(DimensionSpec spec) {
		return ValueCache.boxInt(0);
	}	
	
}
