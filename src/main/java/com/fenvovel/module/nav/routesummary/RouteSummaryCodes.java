package com.fenvovel.module.nav.routesummary;

import com.fenvovel.module.nav.summarycontrol.SummaryControl;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface RouteSummaryCodes extends NavMessageIds
{
    /**
     * Also the view's template id and the model key for the latest route info.
     */
    public final Integer ROUTE_SUMMARY_EVENT_ID = ValueCache.boxInt(21001);

    /** The summary's start data: the zoomed-out flag and the step index are its centre flag and route index. */
    Integer KEY_ZOOMED_OUT = KEY_PRESERVE_CENTER;
    Integer KEY_STEP_INDEX = KEY_ROUTE_INDEX;
    /** This screen, handed to the summary controller as the menu to activate again. */
    Integer KEY_CALLER = SummaryControl.messageIdPreProcedure;
    Integer KEY_SHOW_FALLBACK = ValueCache.boxInt(21002);
}
