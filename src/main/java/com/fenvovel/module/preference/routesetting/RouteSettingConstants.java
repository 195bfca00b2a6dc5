/*
 * Model keys for the route settings screen, each an Integer boxed once through ValueCache.
 * RouteSettingHandler reads routeOptionId, routeTypeId and avoidOptionsId to update route
 * preferences.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

public interface RouteSettingConstants extends NavMessageIds
{
    Integer routeSettingsId = ValueCache.boxInt(41001);

    Integer routeTypeId = ValueCache.boxInt(41002);

    Integer avoidOptionsId = ValueCache.boxInt(41003);

    Integer routeOptionId = ValueCache.boxInt(41004);
}
