/*
 * A SizedScreen whose resolveCustomValue returns null for every DimensionSpec, so it supplies no
 * custom values.
 */
package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;

public class SummaryModel extends SizedScreen {
    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        return null;
    }
}
