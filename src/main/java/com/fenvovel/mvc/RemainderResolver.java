/*
 * Resolves model2's remainderWidth minus the value the given panel resolves under -10000001, e.g.
 * 672 - 112 = 560. The result goes negative when the panel's value is the larger.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class RemainderResolver implements ValueProvider{
	
	final CommandListScreen owner;
	final Container panel;
	
	RemainderResolver(CommandListScreen owner,Container panel){
		this.owner = owner;
		this.panel = panel;
	}	
	
	@Override
	public Object resolve(DimensionSpec spec) {
		return ValueCache.boxInt(owner.model2.remainderWidth.getValue()-(panel.getResolvers().get(-10000001)).getValue());
	}	
	
}
