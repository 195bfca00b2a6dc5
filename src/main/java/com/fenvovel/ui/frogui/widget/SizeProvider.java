/*
 * Resolves a DimensionSpec whose key is a boxed Integer type code. Type 1 gives 19/20 of the
 * Platform getBackend value when getMaxCount is 1, and 6/10 otherwise. Any other type gives 0.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

final class SizeProvider implements ValueProvider {

    public int computeDimension(int type) {
        boolean smallSize = ((Platform) Platform.getInstance()).getMaxCount() == 1;
        int result = 0;
        switch (type) {
            case 1: {
                if (smallSize) {
                    // For example, a getBackend value of 480 gives 456 here and 288 in the other
                    // branch.
                    result = ((Platform) Platform.getInstance()).getBackend() * 19 / 20;
                } else {
                    result = ((Platform) Platform.getInstance()).getBackend() * 6 / 10;
                }
            }
                break;
        }

        return result;
    }

    @Override
    public Object resolveValue(DimensionSpec spec) {
        return ValueCache.boxInt(computeDimension(((Integer) spec.getKey()).intValue()));
    }
}
