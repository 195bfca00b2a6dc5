/*
 * Holds the boxed value 35001, which PoiDetailProvider uses as a model key for the address total.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.module.browsersdk.BrowserSdkIds;
import com.fenvovel.util.ValueCache;

interface PoiDetailConstants extends BrowserSdkIds
{
    Integer POI_DETAIL_VIEW_ID = ValueCache.boxInt(35001);

}
