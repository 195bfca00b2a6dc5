/*
 * Extends NavMessageIds, so a class implementing it, such as TrafficScreen, reaches the shared
 * navigation keys and these traffic ids by simple name. The interface is package-private, so only
 * classes in the traffic package can implement it. TrafficScreen's action table still writes some
 * 22xxx values as raw ints.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Boxed ids for the traffic classes, each created once through ValueCache.boxInt. Most names
 * repeat their value, so changing a number means renaming the constant and updating each caller.
 */
interface TrafficConstants extends NavMessageIds {
    public static final Integer trafficId22001 =
        ValueCache.boxInt(22001);

    public static final Integer trafficId22004 =
        ValueCache.boxInt(22004);

    /**
     * This is one of four constants named for a role rather than a number. The others are
     * KEY_SELECTED_REPORT, KEY_TRAFFIC_REPORTS and KEY_ROUTES.
     */
    public static final Integer KEY_SELECTED_REPORT_INDEX =
        ValueCache.boxInt(22005);
    
    public static final Integer trafficId22006 =
        ValueCache.boxInt(22006);
    
    public static final Integer trafficId22007 =
        ValueCache.boxInt(22007);

    public static final Integer trafficId22008 =
        ValueCache.boxInt(22008);

    public static final Integer KEY_SELECTED_REPORT =
        ValueCache.boxInt(22009);

    public static final Integer KEY_TRAFFIC_REPORTS =
        ValueCache.boxInt(22010);

    public static final Integer trafficId22012 =
        ValueCache.boxInt(22012);

    public static final Integer trafficId22013 =
        ValueCache.boxInt(22013);

    public static final Integer KEY_ROUTES =
        ValueCache.boxInt(22014);

    public static final Integer trafficId22015 =
        ValueCache.boxInt(22015);

    public static final Integer trafficId22016 =
        ValueCache.boxInt(22016);

    public static final Integer trafficId22017 =
        ValueCache.boxInt(22017);
}
