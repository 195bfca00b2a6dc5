package com.fenvovel.module.nav.turnmap;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

public interface TurnMapConstants extends NavMessageIds
{
   Integer STATE_ROUTE_LOADING      = ValueCache.boxInt(34001);
   Integer STATE_ROUTE_READY        = ValueCache.boxInt(34002);
   /**
    * 34003 is also written as a literal in TurnMapScreen's state table and in TurnMapController,
    * so the three must stay equal.
    */
   Integer STATE_ROUTE_IDLE         = ValueCache.boxInt(34003);
}
