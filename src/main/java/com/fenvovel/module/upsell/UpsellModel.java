/*
 * Screen model for the upsell flow; resolveCustomValue returns null for every dimension spec.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;

/**
 * Model of the upsell screen.
 */
class UpsellModel extends SizedScreen {

    UpsellModel() {
    }


    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        return null;
    }
}
