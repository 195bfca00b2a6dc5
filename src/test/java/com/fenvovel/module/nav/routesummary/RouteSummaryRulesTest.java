package com.fenvovel.module.nav.routesummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.res.converter.EnglishFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The figures and the step list of the route summary, on made-up routes. */
@RunWith(RobolectricTestRunner.class)
public class RouteSummaryRulesTest {

    /** A current route of segments with these lengths (m) and turn types, at 13.9 m/s. */
    private static Route route(int[] lengths, int[] exits) {
        RouteSegment[] segments = new RouteSegment[lengths.length];
        for (int i = 0; i < lengths.length; i++) {
            segments[i] = RouteFactory.getInstance().createRouteSegment();
            segments[i].setLength(lengths[i]);
            segments[i].setSpeedLimit(139);
            segments[i].setTurnType((byte) exits[i]);
        }
        Route route = RouteFactory.getInstance().createRoute();
        route.setRouteId(7);
        route.setSegments(segments);
        RouteManager.getInstance().clear();
        RouteManager.getInstance().addRoutes(new Route[] {route});
        RouteManager.getInstance().selectRoute(7);
        return route;
    }

    @Test
    public void timeLeftSumsTheSegmentsAheadWithTheBonusAndAMinuteAtLeast() {
        Route route = route(new int[] {1390, 2780}, new int[] {3, 17});
        // 100 s + 200 s, in ms
        assertEquals(300000, route.estimateTimeSimple(false, 10));
        // half of segment 1 left; with traffic the given speed (10 m/s) replaces the segment's
        assertEquals(100000, route.estimateTime(1, 0, 0, 1390, false, 10));
        assertEquals(139000, route.estimateTime(1, 0, 0, 1390, true, 100));
        // the bonus in full above its threshold, in part below it: 120 * 1390 / 2000 = 83
        route.setBonus(120, 2000);
        assertEquals(420000, route.estimateTimeSimple(false, 10));
        assertEquals(183000, route.estimateTime(1, 0, 0, 1390, false, 10));
        // less than a minute left shows a minute
        assertEquals(60000, route.estimateTime(1, 0, 0, 2700, false, 10));
    }

    @Test
    public void distancesAndTimesAreWrittenInTheUnitsOfTheSetting() {
        EnglishFormatter format = new EnglishFormatter();
        // up to 500 in the small unit, whole; above, the large unit with one decimal, none from 20 on
        assertTrue(format.formatDistanceFixed(100, 0), format.formatDistanceFixed(100, 0).startsWith("111 "));
        assertTrue(format.formatDistanceFixed(1000, 0), format.formatDistanceFixed(1000, 0).startsWith("1.1 "));
        assertTrue(format.formatDistanceFixed(25000, 0), format.formatDistanceFixed(25000, 0).startsWith("27 "));
        assertEquals("", format.formatDistanceFixed(100, 5));
        assertEquals("0 min", format.formatDuration(999));
        assertEquals("1 min", format.formatDuration(1000));
        assertEquals("1 h 2 min", format.formatDuration(3725000));
        assertEquals("25 h", format.formatDuration(25 * 3600000L));
    }

    @Test
    public void theStepAfterAnExitCode4SegmentIsFoldedIntoTheOneBefore() {
        route(new int[] {100, 200, 300, 400}, new int[] {2, 4, 3, 17});
        RouteSummaryView view = new RouteSummaryView(new RouteSummaryData());
        assertTrue(view.isStepSelectable(0));
        assertTrue(view.isStepSelectable(1));
        assertTrue(view.isStepSelectable(2));
        // segment 1 has turn type 4: step 3 is hidden, step 2 shows segment 3's name
        assertFalse(view.isStepSelectable(3));
        assertTrue(view.isStepSelectable(4));
    }
}
