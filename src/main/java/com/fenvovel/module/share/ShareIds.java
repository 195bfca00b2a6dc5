/*
 * Declares the keys the share handler, views and adapters use to read and write shared values in
 * the model. Each key is MODEL_ROOT plus a distinct offset from 1 to 10, so sharedContactsKey is
 * 13001 and summaryKey is 13010. A new key needs an offset that no other key uses.
 */
package com.fenvovel.module.share;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface ShareIds extends NavMessageIds {
    // share Model base number
    int MODEL_ROOT = 13000;

    // shared variables
    Integer sharedContactsKey = ValueCache.boxInt(MODEL_ROOT + 1);
    Integer selectedAddressesKey = ValueCache.boxInt(MODEL_ROOT + 2);
    Integer recipientsKey = ValueCache.boxInt(MODEL_ROOT + 3);
    Integer messageKey = ValueCache.boxInt(MODEL_ROOT + 4);
    Integer noteKey = ValueCache.boxInt(MODEL_ROOT + 5);
    Integer shareSourceKey = ValueCache.boxInt(MODEL_ROOT + 6);
    Integer attachmentKey = ValueCache.boxInt(MODEL_ROOT + 7);
    Integer sendStatusKey = ValueCache.boxInt(MODEL_ROOT + 8);
    Integer progressKey = ValueCache.boxInt(MODEL_ROOT + 9);
    Integer summaryKey = ValueCache.boxInt(MODEL_ROOT + 10);
}
