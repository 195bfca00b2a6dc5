/*
 * Model keys 30001 to 30006 for the airport search: query text, picked row, looked-up airport and
 * result names.
 */
package com.fenvovel.module.adjuggler.airport;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface AirportIds extends NavMessageIds {
    static final Integer searchTextKey= ValueCache.boxInt(30001);
    static final Integer selectedIndexKey= ValueCache.boxInt(30002);
    static final Integer pendingKey= ValueCache.boxInt(30003);
    static final Integer selectedTextKey= ValueCache.boxInt(30004);
    static final Integer airportDataKey= ValueCache.boxInt(30005);
    static final Integer airportsKey= ValueCache.boxInt(30006);
}
