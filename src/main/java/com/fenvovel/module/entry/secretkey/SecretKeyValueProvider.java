/*
 * Resolves every dimension spec to a boxed 5, whatever its key. resolve never reads the stored
 * screen reference.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class SecretKeyValueProvider implements ValueProvider
{

    final SecretFunctionsScreen model;
    
    SecretKeyValueProvider(SecretFunctionsScreen functionsScreen)
    {
        model = functionsScreen;
    }

    @Override
    public Object resolve(DimensionSpec key)
    {
        return ValueCache.boxInt(5);
    }

}
