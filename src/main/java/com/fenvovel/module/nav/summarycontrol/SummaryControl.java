package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Ids shared by the route summary classes.
 */
public interface SummaryControl extends NavMessageIds {
    /** The menu controller that SummaryScreen activates again, and the one saved before it. */
    Integer messageIdInstanceMenu = ValueCache.boxInt(38101);
    Integer messageIdPreProcedure = ValueCache.boxInt(38102);
}
