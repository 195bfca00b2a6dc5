/*
 * Computes the size values that CountdownPanel binds to its three widgets' -10000001 specs, keyed
 * -2001, -2002 and -2003, from the screen width minus the panel's reserved width. Each outer
 * widget gets 6% of that span when it has children, and the middle one gets what is left.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class CountdownValueProvider extends SizedScreen {

    final CountdownPanel panel;

    CountdownValueProvider(CountdownPanel panel) {
        this.panel = panel;
    }

    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        int val = ((Integer)spec.getKey()).intValue();
        int timeBase = panel.getTimeBase();
        // With a screen width of 480 and a reserved width of 80, dt is 400, so each non-empty
        // outer widget gets 400*60/1000 = 24, leaving 352 for the middle.
        int dt = ScreenInfo.getScreenWidth() - timeBase;

        Integer returnValue = null;
        // Any other key yields null.
        switch (val) {
            case -2003:
                if (panel.tertiaryWidget.size() > 0) {
                    int t2 = dt * 60 / 1000;
                    returnValue = ValueCache.boxInt(t2);
                } else {
                    returnValue = ValueCache.boxInt(0);
                }

                break;
            case -2001:
                if (panel.primaryWidget.size() > 0) {
                    int t = dt * 60 / 1000;
                    returnValue = ValueCache.boxInt(t);
                } else {
                    returnValue = ValueCache.boxInt(0);
                }

                break;
            case -2002:
                int remaining = dt;
                if (panel.primaryWidget.size() > 0) {
                    int t1 = dt * 60 / 1000;
                    remaining = remaining - t1;
                }
                if (panel.tertiaryWidget.size() > 0)
                {
                    int t2 = dt * 60 / 1000;
                    remaining = remaining - t2;
                }
                returnValue = ValueCache.boxInt(remaining);
                break;

        }

        return returnValue;
    }

}
