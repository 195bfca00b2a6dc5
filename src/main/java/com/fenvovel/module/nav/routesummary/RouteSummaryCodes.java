package com.fenvovel.module.nav.routesummary;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface RouteSummaryCodes extends NavMessageIds
{
    /**
     * Also the view's template id and the model key for the latest route info.
     */
    public final Integer ROUTE_SUMMARY_EVENT_ID = ValueCache.boxInt(21001);
}
