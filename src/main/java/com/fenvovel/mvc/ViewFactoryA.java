/*
 * Supplies a default for any dimension: createDefault ignores the spec and returns 0 boxed through
 * ValueCache, keeping a reference to its owning screen.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ViewFactoryA implements ValueProvider {
	final CommandListScreen owner;

	ViewFactoryA(CommandListScreen owner) {
		this.owner = owner;
	}

	@Override
	public Object createDefault(DimensionSpec dim) {
		return ValueCache.boxInt(0);
	}
}
