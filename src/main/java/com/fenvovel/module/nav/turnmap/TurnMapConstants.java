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

   /** The start data that Navigator.openTurnMap and openRouteMission hand in, under the names used here. */
   Integer KEY_START_ADDR = KEY_START;
   Integer KEY_DESTINATION_ADDR = KEY_END;
   Integer KEY_ENTRY_TURN_INDEX = KEY_NAV_ENTRY;
   Integer KEY_ROUTEINDEX = KEY_ROUTE_INDEX;
   Integer KEY_SELECTED_ROUTE_INDEX = KEY_ROUTE_INDEX;
   Integer KEY_MEDIATOR_AVOID_LIST = KEY_VIAS;
   /** Set when the turn map is to request the route from its stops (Navigator.openTurnMap's last argument). */
   Integer KEY_SUCCEED = KEY_PRESERVE_CENTER;
   /** Set when the trip starts or is refreshed; the next step update consumes it. */
   Integer tripStartedKey = ValueCache.boxInt(34102);
}
