/*
 * Sizing model for the language views; resolveCustomValue returns null for every key, so this
 * model adds no custom sizes.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;

class LanguageModel extends SizedScreen
{
    @Override
    protected Object resolveCustomValue(DimensionSpec spec)
    {
        return null;
    }
}
