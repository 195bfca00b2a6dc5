/*
 * Handles action 4013001, which UpsellModule's page 12001 generates on actions 1001002 and
 * 2026014. With the first-login flag set it exits the application; otherwise it posts model event
 * 2013001, which the table maps to state 2, popping the page. Other actions go to the superclass.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.app.AppManager;
import com.fenvovel.module.browsersdk.BrowserSdkModel;

/**
 * Controller of the upsell flow.
 */
class UpsellController extends BrowserSdkModel implements UpsellContract {

    public UpsellController() {
    }


    @Override
    protected void handleAction(int action) {
        switch (action) {

            case 4013001:
                boolean isFirstLogin = getBoolean(KEY_CAN_CLEAR_STACK);
                if (isFirstLogin) {
                    AppManager.getInstance().exit();
                } else {
                    postModelEvent(2013001);
                }
                break;

            default:
                super.handleAction(action);
                break;
        }
    }
}
