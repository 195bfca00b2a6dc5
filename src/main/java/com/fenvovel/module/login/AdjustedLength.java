/*
 * Supplies a length that is computed from screen metrics and two spacings of the owning
 * LoginScreen's layout each time it is requested.
 */
package com.fenvovel.module.login;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class AdjustedLength implements ValueProvider {

    final LoginScreen that;
    
    AdjustedLength(LoginScreen that) {
        this.that = that;
    }
    
    // screen height left after the status bar and the two spacings
    @Override
    public Object computeValue(DimensionSpec spec) {
        int value1 = ((LoginLayout) that.model2).spacingEleventh.getValue();
        int value2 = ((LoginLayout) that.model2).spacingTenth.getValue();
        // For example, a screen of 800 with a status bar of 40 and spacings of 60 and 30 gives
        // 670. Nothing here stops the result from going below zero.
        return ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - value1 - value2);
    }
}
