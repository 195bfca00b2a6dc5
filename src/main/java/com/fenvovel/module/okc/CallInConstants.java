/*
 * Adds two boxed model keys for the call-in flow to the navigation message ids.
 */
package com.fenvovel.module.okc;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface CallInConstants extends NavMessageIds {
    Integer callInStatusKey = ValueCache.boxInt(47001);
    Integer callInRetryKey = ValueCache.boxInt(47002);
}
