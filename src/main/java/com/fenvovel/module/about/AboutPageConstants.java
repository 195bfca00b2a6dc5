/*
 * Holds boxed id 40001, the key AboutController uses to read about rows from its model.
 */
package com.fenvovel.module.about;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface AboutPageConstants extends NavMessageIds {
    public static final Integer aboutPageId = ValueCache.boxInt(40001);
}
