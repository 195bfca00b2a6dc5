/*
 * Integer keys shared by the recent-address model, controller and views through this interface,
 * each boxed with ValueCache.boxInt.
 */
package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface RecentConstants extends NavMessageIds {
  Integer statusTextId = ValueCache.boxInt(14001);
  Integer listId = ValueCache.boxInt(14002);
  Integer headerId = ValueCache.boxInt(14003);
  Integer callActionId = ValueCache.boxInt(14004);
  Integer syncFlagId = ValueCache.boxInt(14005);
}
