package com.fenvovel.module.upsell;

import com.fenvovel.module.browsersdk.BrowserSdkIds;

/**
 * Ids shared by the upsell classes.
 */
interface UpsellContract extends BrowserSdkIds {
}
