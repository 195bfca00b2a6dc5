package com.fenvovel.module.dsr;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Value ids used by the DSR screen.
 */
interface DsrValueIds extends NavMessageIds
{

    /**
     * Keys into the screen state; they must stay distinct from each other. populateView consumes
     * cancelId.
     */
    Integer cancelId = ValueCache.boxInt(3001);

    Integer confirmId = ValueCache.boxInt(3002);

    Integer postalListKey = ValueCache.boxInt(3003);

    Integer ruleResultsKey = ValueCache.boxInt(3004);

    Integer toggleId = ValueCache.boxInt(3005);

    Integer addressListKey = ValueCache.boxInt(3006);

    Integer helpId = ValueCache.boxInt(3007);
    /** the controller's state (8 searching, 7 result shown, ...) */
    Integer stateKey = ValueCache.boxInt(3008);
    /** the kind of search the controller starts */
    Integer searchTypeKey = ValueCache.boxInt(3009);
    /** 0 when the shown result found nothing */
    Integer dsrResultId = ValueCache.boxInt(3010);

}
