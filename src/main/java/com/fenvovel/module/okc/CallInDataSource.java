/*
 * A sized screen data source with no custom values: resolveCustomValue answers null for every
 * dimension.
 */
package com.fenvovel.module.okc;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;

public class CallInDataSource extends SizedScreen implements CallInConstants {
    @Override
    protected Object resolveCustomValue(DimensionSpec dimension) {
        return null;
    }
}
