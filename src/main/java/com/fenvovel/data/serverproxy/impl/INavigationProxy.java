/*
 * Declares route, reroute, deviation, minimum-delay and ETA requests plus the getters for their
 * results. Every request method returns void, so the getters, which return routes, arrays, vectors
 * or a state int, are the only way this interface hands data back. The declarations do not fix
 * which getter belongs to which request.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.location.GpsFix;
import java.util.Vector;

/**
 * What the modules call on a NavigationProxy.
 */
public interface INavigationProxy {
    void requestDecimatedRoute(int index);

    void requestExtraEdge(int uniqueId, int segment, int routeLinkId);

    /**
     * Takes one position as a latitude and longitude pair and further points as separate latitude
     * and longitude arrays.
     */
    void requestEta(int latitude, int longitude, int[] latArray, int[] lonArray, int routeStyle);

    void requestSelectedReroute(int originRightAngleDeg, boolean allowForwardOverride, PostalAddress endAddress, int routeStyle);

    /**
     * This is the only request that takes its avoid list as int[] and carries a useNewApi switch;
     * the reroute methods take avoid-segment names as String[].
     */
    void requestDeviationCheck(int routeId, int[] avoidSegmentNames, GpsFix[] locations, int locationNumber, PostalAddress destination, int rightAngleDeg, int sca, int ca, int cp, int currentSpeed, boolean useNewApi);

    /**
     * The static requests come in pairs: one keys on a route creation time, and its sibling
     * (requestStaticMinDelayFor, requestStaticAvoidSegmentsAt) keys on a destination or address
     * and a route style.
     */
    void requestStaticMinDelay(long routeCreateTime);

    void requestStaticMinDelayFor(PostalAddress destination, int routeStyle);

    void requestChunkedDynamicRoute(PostalAddress destination, int routeStyle, int routeOption, boolean optionFlag, GpsFix[] locations, int infoType, int clientRouteId);

    void requestSelectionRoute(PostalAddress destination, int routeStyle, GpsFix[] arrayOfAndLatitude, int infoType, boolean optionFlag, boolean toChunkRoute, boolean isDepart);

    void requestStaticRoute(PostalAddress origin, PostalAddress destination, int routeStyle, int avoidTollRoad);

    void requestAvoidSelectedSegmentsReroute(NavCursor cursor, String[] avoidSegmentNames, GpsFix[] arrayOfAndLatitude, int infoType, int routeStyle, int rightAngleDeg);

    void requestAvoidIncidentsReroute(NavCursor cursor, String[] avoidSegmentNames, GpsFix[] arrayOfAndLatitude, int infoType, PostalAddress currentPostalAddress, int routeStyle, int rightAngleDeg);

    void requestStaticAvoidSegments(String[] avoidSegmentNames, long createTime);

    void requestStaticAvoidSegmentsAt(String[] avoidSegmentNames, PostalAddress address, int routeStyle);

    com.fenvovel.datatypes.route.Route getDecimatedRoute();

    void requestDecimatedMultiRoute(PostalAddress destination, int routeStyle, int routeOption, boolean optionFlag, GpsFix[] locations, int infoType, int clientRouteId);

    void requestMinDelayReroute(NavCursor cursor, String[] avoidSegmentNames, GpsFix[] arrayOfAndLatitude, int infoType, int routeStyle, int rightAngleDeg);

    /**
     * Route results are spread over separate getters: getRoutes, getRouteTimes, getRouteDistances
     * and getRouteExtraValues.
     */
    com.fenvovel.datatypes.route.Route[] getRoutes();

    int[] getRouteTimes();

    int[] getRouteDistances();

    Vector getEtaDistances();

    void flushResourceRequests();

    Vector getMapTiles();

    int getRouteState();

    int[] getRouteExtraValues();

    Vector getEtaTimes();

    Vector getEtaCosts();
}
