/*
 * Tries to regain a navigation route from GPS fixes and turns each fix into events for an
 * EventDispatcher while it does so. regain runs a paced loop: it reads a fix through fetchFix,
 * asks the RouteRegainer to match it, copies the matcher's state into matchResult, and passes the
 * fix and cursor to handleFix, which calls showAdi. These methods enqueue speed (ValueEvent),
 * direction (DirectionEvent) and route (RouteEvent) events. lastSegment and lastAdiSegment keep a
 * segment from being announced twice. stop ends the loop and silences further events, and
 * updateOffset sets the forceRoute flag that showAdi's time estimate uses.
 */
package com.fenvovel.nav;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.NavLocation;
import com.fenvovel.datatypes.nav.NavParams;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.logger.Logger;
import com.fenvovel.nav.event.DirectionEvent;
import com.fenvovel.nav.event.RouteEvent;
import com.fenvovel.nav.event.ValueEvent;

class AdiController {
    /**
     * Cursor that regain creates and then refills from the matcher after each match. showAdi reads
     * its position, segment and route indices, so it must be set before handleFix is given a fix.
     */
    protected NavCursor matchResult;
    /**
     * Set by stop. Once it is true, regain's loop exits with 5, and every enqueue in this class is
     * skipped because each one is guarded by this flag.
     */
    protected boolean stopped;
    /**
     * Counts fetchFix calls in a row that brought no new fix; it goes back to 0 when a fix with a
     * later time arrives.
     */
    private int missCount;
    /**
     * Newest fix whose time was later than the one before it; stays null until the first such fix
     * arrives.
     */
    private NavLocation lastFix;
    /**
     * Time at which regain last read a fix; 0 means no read has happened yet.
     */
    private long lastTimeMs;
    /**
     * Set by updateOffset and passed to Route.estimateTime in showAdi.
     */
    private boolean forceRoute;
    /**
     * Segment that handleFix last accepted; while the cursor stays on it, no new type-3
     * DirectionEvent is sent.
     */
    private RouteSegment lastSegment;
    /**
     * Segment for which showAdi last sent a type-4 turn event. It blocks a second turn event for
     * that segment and also blocks handleFix's type-3 event for it.
     */
    private RouteSegment lastAdiSegment;
    /**
     * Speed of the newest fix read, including stale ones; regain announces it with each fix.
     */
    protected int lastSpeed = 0;
    /**
     * Minimum spacing regain keeps between fix reads, in milliseconds, measured against
     * System.currentTimeMillis differences.
     */
    protected int intervalMs;
    /**
     * fetchFix keeps returning the last fix while missCount is at most this value; once it is
     * above, only a forced call gets the fix.
     */
    protected int maxMissCount;
    /**
     * Holds the first vertex of the current route, as written by updateOffset.
     */
    private NavLocation offsetPoint;
    protected RouteRegainer matcher;
    private NavParams speedProfile;
    protected EventDispatcher eventDispatcher;

    protected AdiController(RouteRegainer matcher, int intervalMs, int maxMissCount, NavParams speedProfile, EventDispatcher eventDispatcher) {
        this.intervalMs = intervalMs;
        this.maxMissCount = maxMissCount;
        this.offsetPoint = new NavLocation("");
        this.matcher = matcher;
        this.speedProfile = speedProfile;
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * Multiplies the travel cost for the given type by 10, then scales it by params[30]/1024 and
     * by 900/1024, with each shift rounding down. For example, cost 100 and params[30] 2048 give
     * 1000, then 2000, then 1757. Large products wrap around in int arithmetic.
     */
    private int computeTolerance(int type, NavLocation location) {
        int[] params = this.speedProfile.getIntParams();
        int tolerance = this.speedProfile.getTravelCost(type, location) * 10;
        tolerance = tolerance * params[30] >> 10;
        return tolerance * 900 >> 10;
    }

    /**
     * Enqueues the speed, lets showAdi react to the fix, and then sends a type-3 DirectionEvent
     * with the cursor's bearing the first time the cursor reaches a new segment.
     */
    protected void handleFix(NavLocation fix, NavCursor navCursor, boolean flag, int speed) {
        RouteSegment segment;
        if (!this.stopped) {
            this.eventDispatcher.enqueue(new ValueEvent(speed));
        }

        if (fix != null) {
            this.showAdi(fix, flag);
        }

        // Returns early when the cursor or its location is missing, X is outside ±9,000,000 or Y
        // outside ±18,000,000, the segment was already announced here or by a turn event, or the
        // engine is paused. segment is assigned inside this test and is read only after every
        // earlier test has passed.
        if ((navCursor == null
                || navCursor.getLocation() == null
                || navCursor.getLocation().getX() < -9000000
                || navCursor.getLocation().getX() > 9000000
                || navCursor.getLocation().getY() < -18000000
                || navCursor.getLocation().getY() > 18000000
                || (segment = navCursor.getSegment()) == this.lastSegment
                || segment == this.lastAdiSegment)
                || NavigationEngine.getInstance().paused) {
            return;
        }

        // Recorded before the stopped check, so the segment counts as seen even when no event is
        // sent.
        this.lastSegment = segment;
        if (this.stopped) {
            return;
        }

        this.eventDispatcher.enqueue(
                new DirectionEvent(
                        navCursor.getRouteId(),
                        navCursor.getSegmentIndex(),
                        -1,
                        (byte) 3,
                        -1,
                        navCursor.getLocation().getBearing(),
                        false));
    }

    /**
     * Returns false, with a log line, when the matcher has no segment, has no link at its link
     * index, or fails to snap the fix. Otherwise it relates the fix to matchResult, may send a
     * turn event, and sends a RouteEvent. It returns true even when stopped has suppressed those
     * events.
     */
    private boolean showAdi(NavLocation fix, boolean first) {
        boolean shown = false;
        NavCursor navState = this.matcher.getNavState();
        RouteSegment segment = navState.getSegment();
        if (segment == null) {
            if (Logger.enabled) {
                Logger.log(1, this.getClass().getName(), "showAdiFromRegainer invalid segment");
            }

            return shown;
        }

        int linkIndex = navState.getLinkIndex();
        if (segment.getLink(linkIndex) == null) {
            if (Logger.enabled) {
                Logger.log(1, this.getClass().getName(), "showAdiFromRegainer invalid edge");
            }

            return shown;
        }

        boolean snapped = this.matcher.findBestSegment(segment, linkIndex, fix);
        if (!snapped) {
            if (Logger.enabled) {
                Logger.log(1, this.getClass().getName(), "showAdiFromRegainer snap fail");
            }

            return shown;
        }

        int estimatedTime = 0;
        // The distance still to go is shortened by the matcher's offset and by a quarter of the
        // fix accuracy, with the shift rounding down. For example, offset 40 and accuracy 30 give
        // -40 - 7 = -47.
        int offset = -navState.getOffset() - (navState.getLocation().getAccuracy() >> 2);
        int remaining = navState.getRemainingDistance() + offset;
        // matchResult holds the state regain last copied from the matcher, which on the no-fix
        // path can lag behind navState.
        int cursorX = this.matchResult.getX();
        int cursorY = this.matchResult.getY();
        String name = this.matchResult.getSegment().getName();
        String refName = this.matchResult.getSegment().getRefName();
        int distance = FixedPointTrig.sineScaled(fix.getX() - cursorX, fix.getY() - cursorY, FixedPointTrig.scaleByAngle(cursorX));
        int heading = NavigationEngine.getInstance().getGpsProvider().getHeading();

        // Brings the heading into 0..359: 725 becomes 5, and -30 becomes 330.
        for (; heading >= 360; heading -= 360) {
            ;
        }

        while (heading < 0) {
            heading += 360;
        }

        int fixBearing = FixedPointTrig.bearing(fix.getX(), fix.getY(), cursorX, cursorY);
        int segmentBearing = FixedPointTrig.bearing(cursorX, cursorY, this.matchResult.getStepForward(), this.matchResult.getStepBackward());
        // Adding 22 shifts the sectors so that sector 0 covers bearing differences from -22 to 22.
        // For example, fixBearing 0 and segmentBearing 90 give 472, which normalizes to 112 and
        // falls in sector 2.
        int direction = 360 - (fixBearing - segmentBearing - 22);

        for (; direction >= 360; direction -= 360) {
            ;
        }

        while (direction < 0) {
            direction += 360;
        }

        // one of eight 45-degree sectors
        direction /= 45;
        int turnType;
        // Sectors 1 to 3 give 2, sectors 5 to 7 give 829, and sectors 0 and 4 give 0, which rules
        // out the turn event below.
        if (direction >= 1 && direction <= 3) {
            turnType = 2;
        } else if (direction >= 5 && 0 <= 7) {
            turnType = 829;
        } else {
            turnType = 0;
        }

        RouteSegment currentSegment = this.matchResult.getSegment();
        int angle = currentSegment.getDistanceToDest();
        int length = currentSegment.getLength();
        // Adds the remaining distance (already reduced by the offset), the segment's distance to
        // destination and the fix's distance, then subtracts the segment length. For example, 500,
        // 1200 and 20 with length 300 give 1420.
        int distanceLeft = remaining + angle - length + distance;
        // Only a positive distanceLeft with a route that can be found gets a time estimate;
        // otherwise estimatedTime stays 0.
        if (distanceLeft > 0) {
            Route route = RouteManager.getInstance().findRoute(this.matchResult.getRouteId());
            if (route != null) {
                int segmentIndex = this.matchResult.getSegmentIndex();
                int cursorLinkIndex = this.matchResult.getLinkIndex();
                int vertexIndex = this.matchResult.getVertexIndex();
                int edgeOffset = this.matchResult.getEdgeOffset();
                estimatedTime = route.estimateTime(segmentIndex, cursorLinkIndex, vertexIndex, edgeOffset, this.forceRoute, 10);
            }
        }

        // A turn event needs the fix off the route (a fix on it is 1 away, with no way to it) but
        // within accuracy + 50 of the cursor and heading within 60 degrees of fixBearing. It is
        // sent at most once per segment.
        if (turnType > 0
                && distance > 1 && distance < fix.getAccuracy() + 50
                && Math.abs(((fixBearing - fix.getHeading()) % 360 + 540) % 360 - 180) < 60
                && currentSegment != this.lastAdiSegment
                && !NavigationEngine.getInstance().paused) {
            // Marking the segment here also makes handleFix skip its type-3 event for it. The
            // heading test above maps the difference into -180..179: fixBearing 10 and heading 350
            // give (-340 + 540) % 360 - 180 = 20, which passes.
            this.lastAdiSegment = currentSegment;
            if (!this.stopped) {
                this.eventDispatcher
                        .enqueue(
                                new DirectionEvent(this.matchResult.getRouteId(),
                                        this.matchResult.getSegmentIndex(),
                                        distance,
                                        (byte) 4,
                                        turnType,
                                        -1,
                                        false));
            }
        }

        if (!this.stopped) {
            if (Logger.enabled) {
                Logger.log(0,
                        this.getClass().getName(),
                        (new StringBuffer())
                                .append("showAdiFromRegainer, ")
                                .append(name)
                                .append(", ")
                                .append(refName)
                                .append(", ")
                                .append(direction)
                                .append(", ")
                                .append(distance)
                                .append(", ")
                                .append(distanceLeft)
                                .append(", ")
                                .append(heading)
                                .append(", ")
                                .append(estimatedTime)
                                .append(", ")
                                .append(first)
                                .toString());
            }

            // The RouteEvent carries the matcher's live state alongside matchResult and the values
            // worked out above.
            this.eventDispatcher
                    .enqueue(new RouteEvent(
                            fix, this.matcher.getNavState(),
                            name, refName,
                            direction, -1,
                            distance, distanceLeft,
                            this.matchResult,
                            heading, estimatedTime, first));
        }

        return true;
    }

    /**
     * Reads one fix from the GPS provider into a fresh NavLocation and returns the last accepted
     * fix. It returns null once missCount exceeds maxMissCount, unless the argument forces the
     * fix. For example, with maxMissCount 3, the fourth miss in a row gives null to unforced
     * calls.
     */
    protected NavLocation fetchFix(boolean fix) {
        NavLocation newFix = new NavLocation("");
        NavLocation[] fixes = new NavLocation[]{newFix};
        NavLocation result = null;
        // Only a return of exactly 1 counts as a fix; any other value is a miss.
        if (NavigationEngine.getInstance().getGpsProvider().getFixes(1, fixes) == 1) {
            // A fix whose time is not later than lastFix's counts as a miss, but its speed still
            // becomes lastSpeed.
            if (this.lastFix != null && newFix.getTime() - this.lastFix.getTime() <= 0L) {
                ++this.missCount;
            } else {
                this.lastFix = newFix;
                this.missCount = 0;
            }

            this.lastSpeed = newFix.getSpeed();
        } else {
            ++this.missCount;
        }

        // Can return null even when forced, if no fix has ever been accepted.
        if (this.missCount <= this.maxMissCount || fix) {
            result = this.lastFix;
        }

        return result;
    }

    /**
     * Builds tolerances for types 14, 16 and 17 and asks the engine's road checker; the result is
     * false when the engine has no checker, as after shutdown.
     */
    private boolean isOnSurroundingRoads(NavLocation gps, boolean flag) {
        int[] tolerances = new int[]{this.computeTolerance(14, gps), this.computeTolerance(16, gps), this.computeTolerance(17, gps)};
        boolean onRoads = false;
        RoadChecker roadChecker = NavigationEngine.getInstance().roadChecker;
        if (roadChecker != null) {
            onRoads = roadChecker.checkSurroundingRoads(gps, tolerances, flag);
        }

        return onRoads;
    }

    /**
     * Returns 2 when there is no fix, 1 when the fix is on surrounding roads, and 6 otherwise.
     */
    protected byte classifyFix(NavLocation gps) {
        boolean hasFix = gps != null;
        // far-from-origin detection is disabled
        boolean farFromOrigin = false;
        return !hasFix ? (byte) 2 :
                farFromOrigin ? (byte) 1 :
                        (this.isOnSurroundingRoads(gps, false) ?
                                (byte) 1 : (byte) 6);
    }

    void stop() {
        this.stopped = true;
    }

    /**
     * Assumes there is a current route with a first segment and a first link, and nothing here
     * checks for null. The flag is kept for the time estimates in showAdi.
     */
    protected void updateOffset(boolean forceRoute) {
        RouteManager routeManager = RouteManager.getInstance();
        Route route = routeManager.getCurrent();
        RouteSegment segment = route.getSegment(0);
        RouteLink link = segment.getLink(0);
        int x = link.getX(0);
        int y = link.getY(0);
        this.offsetPoint.setX(x);
        this.offsetPoint.setY(y);
        this.forceRoute = forceRoute;
    }

    /**
     * Starts from a fresh cursor. The segment announced last stays, so regaining the same route
     * announces nothing again; a new route's segments are announced.
     */
    protected byte regain() {
        this.matchResult = NavFactory.getInstance().createCursor(RouteManager.getInstance().getCurrentRouteId());
        // far-from-origin detection is disabled
        boolean farFromOrigin = false;
        NavLocation fix = this.fetchFix(false);
        // A single check before the loop: a fix already on surrounding roads ends the call with 1
        // at once, before any event is sent.
        if (fix != null) {
            if (farFromOrigin) {
                if (Logger.enabled) {
                    Logger.log(0, this.getClass().getName(), "isFarFromOrigin == true");
                }

                return 1;
            }

            if (this.isOnSurroundingRoads(fix, false)) {
                if (Logger.enabled) {
                    Logger.log(0, this.getClass().getName(), "fix is on surrounding roads");
                }

                return 1;
            }
        }

        // Clearing the time makes the first pass read at once without sleeping.
        this.lastTimeMs = 0L;
        boolean first = true;
        int findMeCounter = 0;
        byte result = 4;
        // Ends with 0 on a regain or 1 after three on-road checks. If stopped is set by the time
        // the loop ends, the result is 5, which replaces any earlier value.
        while (!this.stopped) {
            int regainResult;
            try {
                if (this.lastTimeMs != 0L) {
                    long elapsed = System.currentTimeMillis() - this.lastTimeMs;
                    long delta = 0L;
                    // Sleeps for the rest of the interval: intervalMs 1000 with 300 ms elapsed
                    // gives a 700 ms sleep, and a pass longer than the interval does not sleep at
                    // all.
                    if (elapsed < (long) this.intervalMs) {
                        delta = (long) this.intervalMs - elapsed;
                    }

                    if (Logger.enabled) {
                        Logger.log(0,
                                this.getClass().getName(),
                                (new StringBuffer()).append("Adi, delta = ").append(delta).toString());
                    }

                    if (delta > 0L) {
                        FixedPointTrig.sleepQuietly(delta);
                    }
                }

                fix = this.fetchFix(false);
                this.lastTimeMs = System.currentTimeMillis();
                // With no fix, a speed of -1 is announced, and a forced read replays the last
                // accepted fix, if there is one, through handleFix with matchResult as it stands.
                if (fix == null) {
                    result = 2;
                    if (!this.stopped) {
                        if (Logger.enabled) {
                            Logger.log(0, this.getClass().getName(), "Adi, post no gps event");
                        }

                        this.eventDispatcher.enqueue(new ValueEvent(-1));
                    }

                    NavLocation lastKnownFix = this.fetchFix(true);
                    if (lastKnownFix != null) {
                        this.handleFix(lastKnownFix, this.matchResult, first, -1);
                    }
                    continue;
                }

                // handleFix below enqueues a second ValueEvent with the same speed.
                if (!this.stopped) {
                    this.eventDispatcher.enqueue(new ValueEvent(this.lastSpeed));
                }

                // The matcher updates its own state, and matchResult gets a copy of it before
                // handleFix reads it.
                regainResult = this.matcher.regain(fix, this.matchResult, false, true, true);
                this.matchResult.copyFrom(this.matcher.getNavState());
                this.handleFix(fix, this.matchResult, first, this.lastSpeed);
            } catch (Throwable ex) {
                // Any failure in the pass is logged and the loop goes on; if lastTimeMs was
                // already set, the next pass is still paced.
                Logger.logError(this.getClass().getName(), ex);
                continue;
            }

            if (regainResult == 0) {
                // If logging the success throws, the loop continues instead of returning 0.
                try {
                    Logger.log(0, this.getClass().getName(), "regain succeed in ADI");
                    result = 0;
                    break;
                } catch (Throwable ex) {
                    first = false;
                    Logger.logError(this.getClass().getName(), ex);
                    continue;
                }
            }

            if (farFromOrigin) {
                result = 1;
                break;
            }

            try {
                // An off-road fix resets findMeCounter. Passes with no fix or with an error leave
                // the counter unchanged, so the three on-road checks need only be free of an
                // off-road check between them.
                if (!this.isOnSurroundingRoads(fix, true)) {
                    this.matchResult.copyFrom(this.matcher.getNavState());
                    first = false;
                    findMeCounter = 0;
                    continue;
                }

                ++findMeCounter;
                first = false;
                if (Logger.enabled) {
                    Logger.log(0,
                            this.getClass().getName(),
                            (new StringBuffer())
                                    .append("fix is on surrounding roads, findMeCounter = ")
                                    .append(findMeCounter)
                                    .toString());
                }
            } catch (Throwable ex) {
                first = false;
                Logger.logError(this.getClass().getName(), ex);
                continue;
            }

            // For example, on-road, on-road, off-road resets the count, while three on-road checks
            // with no off-road one between them give 1.
            if (findMeCounter >= 3) {
                result = 1;
                break;
            }
        }

        if (this.stopped) {
            result = 5;
        }

        return result;
    }
}
