package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.mvc.NavMessageIds;

/**
 * Ids shared by the route summary classes.
 */
interface SummaryControl extends NavMessageIds {
}
