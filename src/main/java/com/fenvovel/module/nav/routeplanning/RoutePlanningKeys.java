/*
 * Defines the boxed integer keys under which RoutePlanner stores route results and flags and
 * RoutePlanningController reads them; the trailing comments give each value's type. It also
 * inherits NavMessageIds' constants.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

public interface RoutePlanningKeys extends NavMessageIds {

    /**
     * Index into the routesKey array; reset to 0 whenever routes are cleared or received.
     */
    public static final Integer routeIndexKey  = ValueCache.boxInt(24001);  // int
    public static final Integer routesKey      = ValueCache.boxInt(24002);  // Route[]
    public static final Integer distancesKey   = ValueCache.boxInt(24003);  // int[]
    public static final Integer timesKey       = ValueCache.boxInt(24004);  // int[]
    public static final Integer trafficKey     = ValueCache.boxInt(24005);  // int[]
    public static final Integer tripKey        = ValueCache.boxInt(24007);
    public static final Integer routesReadyKey = ValueCache.boxInt(24008);  // Boolean
    public static final Integer singleRouteFlagKey  = ValueCache.boxInt(24009);  //Boolean
    /**
     * True from startRoutePlanning until calculateRoute, a span during which handleResponse
     * ignores route answers.
     */
    public static final Integer stateKey  = ValueCache.boxInt(24010);  //Boolean
    public static final Integer optionsKey  = ValueCache.boxInt(24011);
}
