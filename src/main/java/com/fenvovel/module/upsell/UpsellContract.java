package com.fenvovel.module.upsell;

import com.fenvovel.util.ValueCache;
import com.fenvovel.module.browsersdk.BrowserSdkIds;

/**
 * Ids shared by the upsell classes.
 */
interface UpsellContract extends BrowserSdkIds {
    /** App and offer codes of the upsell page (String); left out of the url when unset. */
    Integer KEY_APP_CODE = ValueCache.boxInt(25010);
    Integer KEY_OFFER_CODE = ValueCache.boxInt(25011);
}
