/*
 * Returns the owning controller's computeListHeight, boxed, each time the dimension is read, so
 * the height tracks the current model values.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class ValueProvider
	implements com.fenvovel.tnui.core.ValueProvider
{
	final RouteSettingsController owner;
	ValueProvider(RouteSettingsController o)
	{
		owner = o;
	}

	
    @Override
    public Object getValue(DimensionSpec d)
    {
        return ValueCache.boxInt(owner.computeListHeight());
    }
}
