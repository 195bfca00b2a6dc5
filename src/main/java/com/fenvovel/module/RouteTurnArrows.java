package com.fenvovel.module;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.logger.Logger;
import com.fenvovel.ui.citizen.map.MapController;

/**
 * Pushes route segments and turn arrows to the map engine.
 */
public class RouteTurnArrows {
    
    /** Id of the last route pushed to the map engine */
    private static int lastRouteHash = Integer.MIN_VALUE;
    
    /** Number of leading linked segments of the last route pushed to the map engine */
    private static int lastFlaggedCount = Integer.MIN_VALUE;
    
    /** Index of the pending turn arrow */
    static int pendingArrowIndex = Integer.MIN_VALUE;
    
    // Do not allow instances of this class to be created,
    // it is only used for its static methods.
    private RouteTurnArrows() {
    }
    
    // =======================================================================
    // Static functions
    // =======================================================================
    
    /**
     * Walks back from the passed segment over the linked segments.
     * @param route the route
     * @param segIndex index of the segment to start from
     * @return returns the index of the first linked segment of the run
     * containing segIndex, or -1 if there is no route.
     */
    public static int findSegmentStart(Route route, int segIndex) {
        // Returns -1 only for a null route; otherwise the result is at least segIndex, even when
        // that segment is not linked.
        int start = -1;
        if (route != null) {
            start = segIndex;
            // The walk stops at the first missing or unlinked segment. For example, if segments 2
            // to 5 are linked, segIndex 5 gives 2.
            for (int i = segIndex; i >= 0; i--) {
                RouteSegment rs = route.getSegment(i);
                if (rs == null || !rs.isLinked()) {
                    break;
                }
                start = i;
            }
        }
        return start;
    }
    
    /**
     * Restores the sentinels, so the next refreshRoute always pushes and no arrow counts as
     * pending.
     */
    public static synchronized void resetState() {
        lastRouteHash = Integer.MIN_VALUE;
        lastFlaggedCount = Integer.MIN_VALUE;
        pendingArrowIndex = Integer.MIN_VALUE;
    }
    
    /**
     * Requests the map engine to show the turn arrow with the given index,
     * unless that positive index is already pending.
     */
    public static synchronized void scheduleTurnArrow(int index, MapController mapPanel) {
        // Only a repeated positive index is skipped; index 0 and negative indices are always
        // posted again.
        if (pendingArrowIndex == index && index > 0) return;

        // Remember the arrow, so that it is shown again after a route update.
        pendingArrowIndex = index;

        // Request the new turn arrow on the map panel.
        mapPanel.postRunnable(new TurnArrowEnabler(mapPanel, index));
    }
    

    /**
     * Pushes the leading linked segments of the current route to the map engine,
     * unless neither the route nor their count changed since the last call.
     */
    public static synchronized void refreshRoute(MapController mapPanel) {
        
        // Retrieve the current route
        Route route = RouteManager.getInstance().getCurrent();
        if (route == null) {
            return;
        }
        
        // The route id is what gets stored in lastRouteHash.
        int id = route.getRouteId();

        int flaggedCount = countLeadingFlagged(route);
        // A push happens when either the route id or the count of leading linked segments differs
        // from the last push.
        if (lastRouteHash == id && lastFlaggedCount == flaggedCount) {
            // Nothing changed.
            return;
        }
        
        // Remember what was pushed.
        lastRouteHash = id;
        lastFlaggedCount = flaggedCount;
        
        // The range is inclusive. A count of 0 gives an end of -1, so the updater loads no
        // segments but still clears the engine's route.
        postRouteUpdate(mapPanel, route, 0, lastFlaggedCount-1);
    }
    
    public static synchronized void refreshRouteAt(MapController mapPanel,
    		int segIndex) {
        // Retrieve the current route
        Route route = RouteManager.getInstance().getCurrent();
        if (route == null) {
            return;
        }
        
        int totalCount = route.getSegmentCount();
        // Indices outside the route are ignored.
        if (segIndex < 0 || segIndex >= totalCount) {
            return;
        }
        
        // The pushed range is the linked run around segIndex. Setting lastFlaggedCount to 0 makes
        // the next refreshRoute push the leading run again, unless that run is empty.
        int start = findSegmentStart(route, segIndex);
        int end = findSegmentEnd(route, segIndex);
        if (start == -1 || end == -1) {
        	return;
        }
        
        // Reset the remembered count of leading linked segments.
        lastFlaggedCount = 0;
        
        postRouteUpdate(mapPanel, route, start, end);
    }    

    // Posts the update of the given segment range to the map panel.
    private static synchronized void postRouteUpdate(MapController mapPanel, Route route, int start, int end) {
        
        if (Logger.enabled) Logger.log(0, RouteTurnArrows.class.getName(), "updating route");
        
        // The work runs later on the map panel's queue. The route reference is captured now, so a
        // later change of the current route does not change what this update loads.
        mapPanel.postRunnable(new RouteMapUpdater(start, end, route, mapPanel));        
    }

    /**
     * loc holds x at index 0 and y at index 1 and is changed in place. It stays unchanged for a
     * null link, for any type other than 17 or 18, or for a link with fewer than two points.
     */
    public static void offsetArrowPoint(int[] loc, byte type, RouteLink link) {
        // For turn types 17 and 18, moves the point 30 units sideways from the bearing
        // of the last edge of the link, in opposite directions for the two types.
        int x = loc[0];
        int y = loc[1];
        if (link == null || (type != 17 && type != 18)) {
            return;
        }

        int pointCount = link.getPointCount();

        // A bearing needs at least two points.
        if (pointCount < 2) return;
        
        int left_xend = link.getX(link.getPointCount()-1);
        int left_yend = link.getY(link.getPointCount()-1);
        int left_xstart = link.getX(pointCount - 2);
        int left_ystart = link.getY(pointCount - 2);
        // Use an earlier point if the last edge is too short to give a bearing.
        if (pointCount > 2 && 
                FixedPointTrig.hypot(left_xstart - left_xend, 
                        left_ystart - left_yend) < 5) {
            // The third point from the end is used only when it exists, that is when pointCount >
            // 2.
            left_xstart = link.getX(pointCount - 3);
            left_ystart = link.getY(pointCount - 3);
        }
        int left_bearing = FixedPointTrig.bearing(left_xstart, left_ystart, left_xend, left_yend);
        int newleft_xend, newleft_yend;
        if (type == 18) {
        newleft_xend = (int) (left_xend - FixedPointTrig.offsetAngle(30, left_bearing));
        newleft_yend = (int) (left_yend + FixedPointTrig.mulAngle(30, left_bearing));
        } else {
            newleft_xend = (int) (left_xend + FixedPointTrig.offsetAngle(30, left_bearing));
            newleft_yend = (int) (left_yend - FixedPointTrig.mulAngle(30, left_bearing));
        }
        loc[0] = newleft_xend;
        loc[1] = newleft_yend;
    }
    
    /**
     * Returns false for a null route or a route without segments.
     */
    public static boolean isLastSegmentFlagged(Route route) {
        boolean inTransit = false;
        
        if (route != null) {
            int total = route.getSegmentCount();
            if (total >= 1) {
                // Only look at the last segment
                RouteSegment rs = route.getSegment(total-1);
                inTransit = rs.isLinked();
            }
        }
        
        return inTransit;
    }

    /**
     * Counts the linked segments at the start of the route.
     */
    private static int countLeadingFlagged(Route route) {
        int count = 0;
        // Counting stops at the first unlinked segment. For example, linked, linked, unlinked,
        // linked gives 2.
        while(count < route.getSegments().length && route.getSegments()[count].isLinked()) {
            count++;
        }
        return count;
    }
    

    /**
     * Walks forward from the passed segment over the linked segments.
     * @param route the route
     * @param segIndex index of the segment to start from
     * @return returns the index of the last linked segment of the run
     * containing segIndex, or -1 if there is no route.
     */
    public static int findSegmentEnd(Route route, int segIndex) {
        int start = -1;
        if (route != null) {
            start = segIndex;
            // The walk stops at the first missing or unlinked segment. For example, if segments 2
            // to 5 are linked, segIndex 3 gives 5.
            for (int i = segIndex; i < route.getSegmentCount(); i++) {
                RouteSegment rs = route.getSegment(i);
                if (rs == null || !rs.isLinked()) {
                    break;
                }
                start = i;
            }
        }
        return start;
    }
}
