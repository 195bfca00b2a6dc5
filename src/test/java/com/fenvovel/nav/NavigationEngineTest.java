/*
 * Matches GPS fixes against a two-segment route that is rebuilt and selected in RouteManager
 * before each test and cleared after it. Some tests call a fresh RouteRegainer directly and read
 * its NavCursor. Others run the singleton NavigationEngine on two one-thread pools, using Feed as
 * both the GPS source and the road checker and Events as the listener. Because the engine works on
 * its own threads, these tests change the fix the feed hands out and then poll for events or for
 * the current match, each with a bounded wait.
 */
package com.fenvovel.nav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fenvovel.datatypes.nav.ManeuverInfo;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.NavLocation;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.location.GpsFix;
import com.fenvovel.nav.event.LocationPointsEvent;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.nav.event.RouteEvent;
import com.fenvovel.threadpool.ThreadPool;

/**
 * A made-up route: 1110 m north along "North St" (link 1), then 890 m east along "East Ave"
 * (link 2), both at 13.9 m/s. Coordinates are in 1/100000 degrees.
 */
public class NavigationEngineTest {

    static final int LAT = 3700000, LON = -12200000;

    @Before
    public void loadRoute() {
        RouteFactory f = RouteFactory.getInstance();
        RouteLink north = f.createRouteLink();
        // Shape points are latitude, longitude pairs: three points, each 500 units further north.
        north.setShapePoints(new int[] { LAT, LON, LAT + 500, LON, LAT + 1000, LON });
        RouteLink east = f.createRouteLink();
        // The east link starts where the north link ends, so the two segments join.
        east.setShapePoints(new int[] { LAT + 1000, LON, LAT + 1000, LON + 1000 });
        RouteSegment first = f.createRouteSegment();
        first.setLinkIds(new int[] { 1 });
        first.setLength(1110);
        first.setName("North St");
        first.setSpeedLimit(139);
        RouteSegment second = f.createRouteSegment();
        second.setLinkIds(new int[] { 2 });
        second.setLength(890);
        second.setName("East Ave");
        second.setSpeedLimit(139);
        // Keyed by the ids the segments name in setLinkIds, so linkSegments can attach each
        // segment's shape.
        Hashtable links = new Hashtable();
        links.put(Integer.valueOf(1), north);
        links.put(Integer.valueOf(2), east);
        Route route = f.createRoute();
        route.setRouteId(7);
        route.setSegments(new RouteSegment[] { first, second });
        route.linkSegments(links, new Hashtable(), NavFactory.getInstance().getConfig().getIntParams());
        // Clearing first means no route from an earlier test stays behind; 7 is the id given by
        // setRouteId.
        RouteManager.getInstance().clear();
        RouteManager.getInstance().addRoutes(new Route[] { route });
        RouteManager.getInstance().selectRoute(7);
    }

    @After
    public void stopEngine() {
        // The engine is a singleton, so it is shut down after each test to keep one test's trip
        // from running into the next.
        NavigationEngine.getInstance().shutdown();
        RouteManager.getInstance().clear();
    }

    /**
     * Only position and heading vary between fixes; speed and accuracy stay fixed, and the fix is
     * marked valid. Latitude goes to setX and longitude to setY.
     */
    static NavLocation fix(int lat, int lon, int heading) {
        NavLocation fix = new NavLocation("gps");
        fix.setX(lat);
        fix.setY(lon);
        fix.setHeading(heading);
        fix.setSpeed(60);
        fix.setAccuracy(10);
        fix.setValid(true);
        return fix;
    }

    /**
     * A new regainer on each call, so no match state carries over from an earlier regain.
     */
    private static RouteRegainer regainer() {
        return new RouteRegainer(NavFactory.getInstance().getConfig().getSmallParams(), NavFactory.getInstance().getConfig(), null);
    }

    @Test
    public void fixesSnapToTheRouteSegmentTheyLieOnWithMatchingHeading() {
        RouteRegainer regainer = regainer();
        // LON - 2 puts the fix just west of the north link with heading 0 along it; 0 means it
        // matched.
        assertEquals(0, regainer.regain(fix(LAT + 300, LON - 2, 0), NavFactory.getInstance().createCursor(7), false, false, false));
        NavCursor onFirst = regainer.getNavState();
        assertEquals(0, onFirst.getSegmentIndex());
        assertEquals("North St", onFirst.getSegment().getName());

        // Halfway along the east link with heading 90, the fix matches segment 1, which is nearer
        // the end of the route, so less distance remains.
        assertEquals(0, regainer.regain(fix(LAT + 1000, LON + 500, 90), NavFactory.getInstance().createCursor(7), false, false, false));
        NavCursor onSecond = regainer.getNavState();
        assertEquals(1, onSecond.getSegmentIndex());
        assertTrue(onSecond.getRemainingDistance() < onFirst.getRemainingDistance());
        assertTrue(!onSecond.isAtEnd());
    }

    @Test
    public void fixesFarFromTheRouteOrDrivingAgainstItAreOffRoute() {
        assertEquals(1, regainer().regain(fix(LAT + 10000, LON + 20000, 0), NavFactory.getInstance().createCursor(7), false, false, false));
        // The second fix sits on the north link but heads 180, against the link's direction, and
        // is still rejected.
        assertEquals(1, regainer().regain(fix(LAT + 300, LON - 2, 180), NavFactory.getInstance().createCursor(7), false, false, false));
    }

    @Test
    public void theNextManeuverIsTheEndOfTheFirstSegmentThatHasAnExitCode() {
        Route route = RouteManager.getInstance().getCurrent();
        // With a turn type on the last segment only, the next maneuver is at the end of East Ave.
        route.getSegment(1).setTurnType((byte) 17);
        RouteRegainer regainer = regainer();
        assertEquals(0, regainer.regain(fix(LAT + 300, LON - 2, 0), NavFactory.getInstance().createCursor(7), false, false, false));
        ManeuverInfo toEnd = regainer.getNavState().getManeuverInfo();
        assertEquals("East Ave", toEnd.getSegment().getName());

        route.getSegment(0).setTurnType((byte) 3);
        // Same cursor, no new regain: after the turn type is set on segment 0, the maneuver is
        // read again and now falls at the end of North St.
        ManeuverInfo toTurn = regainer.getNavState().getManeuverInfo();
        assertEquals("North St", toTurn.getSegment().getName());
        // The two maneuvers are exactly the second segment's links apart.
        assertEquals(route.getSegment(1).getLinkTotal(), toEnd.getTurnDistance() - toTurn.getTurnDistance());
    }

    /** Feeds one fix at a time; a fix with heading 270 is on another road. */
    static class Feed implements GpsProvider, RoadChecker {
        /**
         * Written by the test thread while the engine's thread reads it, hence volatile.
         */
        volatile NavLocation next;
        long time = 1000;

        /**
         * Hands back whatever fix the test last set, whatever count is asked for. Each call moves
         * the time on by 1000, so successive copies of one fix still carry different times.
         */
        public synchronized int getFixes(int count, GpsFix[] fixes) {
            fixes[0].copyFrom(next);
            fixes[0].setTime(time += 1000);
            return 1;
        }

        public int getHeading() {
            return next.getHeading();
        }

        public String getName() {
            return "feed";
        }

        public boolean checkSurroundingRoads(NavLocation fix, int[] tolerances, boolean flag) {
            return fix.getHeading() == 270;
        }
    }

    static class Events implements NavEventListener {
        /**
         * Filled from the engine's thread and read from the test thread.
         */
        final Vector events = new Vector();

        public void onEvent(NavEvent event) {
            events.addElement(event);
        }

        int count(int type) {
            int count = 0;
            for (int i = 0; i < events.size(); i++) {
                count += ((NavEvent) events.elementAt(i)).getType() == type ? 1 : 0;
            }
            return count;
        }

        /**
         * Scans newest first and checks up to 100 times, 100 ms apart (about 10 s). It returns
         * null on timeout, which the callers' assertNotNull turns into a failure.
         */
        NavEvent await(int type) throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                for (int j = events.size() - 1; j >= 0; j--) {
                    NavEvent e = (NavEvent) events.elementAt(j);
                    if (e.getType() == type) {
                        return e;
                    }
                }
                Thread.sleep(100);
            }
            return null;
        }
    }

    @Test
    public void engineReportsPositionOnTheRouteThenADeviationWhenTheCarLeavesIt() throws Exception {
        Feed feed = new Feed();
        feed.next = fix(LAT + 300, LON - 2, 0);
        Events events = new Events();
        NavigationEngine engine = NavigationEngine.getInstance();
        engine.addListener(events);
        // One-thread pools for the engine's local and remote work.
        ThreadPool local = new ThreadPool(1, false, 90);
        ThreadPool remote = new ThreadPool(1, false, 91);
        // started first, as ThreadPoolRegistry hands them out
        local.start();
        remote.start();
        engine.start(local, remote, feed, feed);

        // The first notification is a RouteEvent whose match lies on North St.
        RouteEvent onRoute = (RouteEvent) events.await(NavEvent.NOTIFICATION);
        assertNotNull(onRoute);
        assertEquals("North St", onRoute.getRoute2().getSegment().getName());
        assertNotNull(events.await(NavEvent.DIRECTION));
        assertEquals(0, engine.getCurrentMatch().getSegmentIndex());
        // following the route over more fixes, its segment is announced once
        feed.next = fix(LAT + 600, LON - 2, 0);
        // Waits, for at most 10 s, until four notifications show that several more fixes were
        // handled, before the direction count is checked.
        for (int i = 0; i < 100 && events.count(NavEvent.NOTIFICATION) < 4; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, events.count(NavEvent.DIRECTION));

        feed.next = fix(LAT + 1000, LON + 500, 90);
        // Polls for up to about 5 s until the engine's match moves to the second segment.
        for (int i = 0; i < 50 && engine.getCurrentMatch().getSegmentIndex() != 1; i++) {
            Thread.sleep(100);
        }
        assertEquals("East Ave", engine.getCurrentMatch().getSegment().getName());

        // Cleared so that await can only find events caused by the next fix.
        events.events.removeAllElements();
        // North of the east link, heading 270: Feed.checkSurroundingRoads answers true for this
        // fix.
        feed.next = fix(LAT + 1300, LON + 500, 270);
        LocationPointsEvent deviation = (LocationPointsEvent) events.await(NavEvent.LOCATION_POINTS);
        assertNotNull(deviation);
        assertArrayEquals(new int[] { 2 }, deviation.getPoints());
    }

    @Test
    public void aTripStartedWhileOneRunsGoesOnOnceTheFirstOnesDispatcherEnds() throws Exception {
        Feed feed = new Feed();
        feed.next = fix(LAT + 300, LON - 2, 0);
        NavigationEngine engine = NavigationEngine.getInstance();
        ThreadPool local = new ThreadPool(1, false, 92);
        ThreadPool remote = new ThreadPool(1, false, 93);
        local.start();
        remote.start();
        // The second start reuses the same pools and feed while the first trip is running; the
        // listener is added between the two starts.
        engine.start(local, remote, feed, feed);
        Events events = new Events();
        engine.addListener(events);
        engine.start(local, remote, feed, feed);
        // the first trip's dispatcher sees its stop within a second and ends; the new trip still
        // reports each fix
        Thread.sleep(2500);
        // Cleared after the wait, so the ROUTE event awaited next comes from the trip still
        // running.
        events.events.removeAllElements();
        assertNotNull(events.await(NavEvent.ROUTE));
        assertTrue(engine.isRunning());
    }
}
