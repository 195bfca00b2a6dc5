package com.fenvovel.nav;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.nav.ManeuverInfo;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.NavLocation;
import com.fenvovel.datatypes.nav.NavParams;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.logger.Logger;
import com.fenvovel.nav.event.CodeEvent;
import com.fenvovel.nav.event.DirectionEvent;
import com.fenvovel.nav.event.LocationPointsEvent;
import com.fenvovel.nav.event.RouteInfoEvent;
import com.fenvovel.threadpool.TaskLoop;

/**
 * The matching loop that NavigationEngine.start runs on its primary pool. Once regain has found the
 * route, each pass follows it: the regainer matches the fix from the last match, as regain's loop
 * does, and the pass queues the speed, the direction (a segment's once) and the route event of the
 * next maneuver. A fix
 * that does not snap to the route hands over to regain, which tracks the car until the route is
 * regained and announces no segment announced before; a fix on surrounding roads instead reports a
 * deviation with the link ids of the last matched segment, which asks the owner for a new route;
 * it is reported once until the route is regained. Each pass is followed by one fix interval. The
 * loop ends with a CodeEvent carrying the last regain result.
 */
class MatchTask extends AdiController implements TaskLoop {

    /** Pause between fixes, in milliseconds. */
    static final int FIX_INTERVAL_MS = 1000;

    /**
     * How near the turn (its distance, as the route's lengths) each of its prompts goes out, and
     * with which sign: with the distance (2, then 0), then at the turn without it (1).
     */
    static final int[] TURN_PROMPT_DISTANCES = { 800, 200, 40 };
    static final byte[] TURN_PROMPT_SIGNS = { 2, 0, 1 };

    /** The turn whose prompts go out (its route and index), and how many of its distances were announced. */
    private Route promptRoute;
    private int promptTurn = -1, promptsDone;

    MatchTask(EventDispatcher dispatcher) {
        super(new RouteRegainer(NavFactory.getInstance().getConfig().getSmallParams(), NavFactory.getInstance().getConfig(),
                null), FIX_INTERVAL_MS, NavigationEngine.retryLimit, NavFactory.getInstance().getConfig(), dispatcher);
    }

    @Override
    public void run(int threadIndex) {
        if (RouteManager.getInstance().getCurrent() != null) {
            updateOffset(false);
        }
        byte result = 5;
        boolean deviated = false;
        while (!stopped) {
            // regain starts from a fresh cursor, so the last match is kept for the deviation
            NavCursor last = matchResult;
            if (result == 0 && follow()) {
                FixedPointTrig.sleepQuietly(FIX_INTERVAL_MS);
                continue;
            }
            result = regain();
            if (result == 0) {
                deviated = false;
            } else if (result == 1 && !deviated && !stopped) {
                deviated = true;
                if (last == null) {
                    last = matchResult;
                }
                eventDispatcher.enqueue(new LocationPointsEvent(last.getLocation(), linkIds(last.getSegment())));
                if (Logger.enabled) {
                    Logger.log(0, getClass().getName(), "off route, deviation reported");
                }
            }
            FixedPointTrig.sleepQuietly(FIX_INTERVAL_MS);
        }
        eventDispatcher.enqueue(new CodeEvent(result));
    }

    /** Matches this pass's fix from the last match; false when it does not snap to the route. */
    private boolean follow() {
        NavLocation fix = fetchFix(false);
        if (fix == null || matcher.regain(fix, matchResult, false, true, true) != 0) {
            return false;
        }
        matchResult.copyFrom(matcher.getNavState());
        // On the route the guidance is the next maneuver; the regainer's own (showAdi) leads back to it.
        handleFix(null, matchResult, false, lastSpeed);
        if (!stopped) {
            ManeuverInfo next = matchResult.getManeuverInfo();
            Route route = RouteManager.getInstance().findRoute(matchResult.getRouteId());
            eventDispatcher.enqueue(guidance(fix, next, route));
            announceTurn(next, route);
        }
        return true;
    }

    /**
     * Sends the next turn's prompt once the car comes within one of its distances it was not
     * within before; where a turn is first seen, the segment's announcement speaks for the
     * distances already passed. None goes out for the destination, the last segment's end.
     */
    private void announceTurn(ManeuverInfo next, Route route) {
        int within = 0;
        while (within < TURN_PROMPT_DISTANCES.length && next.getTurnDistance() <= TURN_PROMPT_DISTANCES[within]) {
            within++;
        }
        if (promptRoute != route || promptTurn != next.getSegmentIndex()) {
            promptRoute = route;
            promptTurn = next.getSegmentIndex();
            promptsDone = within;
        } else if (within > promptsDone && route != null && promptTurn + 1 < route.getSegmentCount()) {
            eventDispatcher.enqueue(new DirectionEvent(matchResult.getRouteId(), promptTurn, next.getTurnDistance(),
                    TURN_PROMPT_SIGNS[within - 1], -1, -1, false));
            promptsDone = within;
        }
    }

    /**
     * The route event of this pass: the next maneuver's turn type, the street it turns onto and the
     * distance to it, and the distance and time left to the destination.
     */
    private RouteInfoEvent guidance(NavLocation fix, ManeuverInfo next, Route route) {
        RouteSegment turn = next.getSegment();
        RouteSegment onto = route != null && next.getSegmentIndex() + 1 < route.getSegmentCount()
                ? route.getSegment(next.getSegmentIndex() + 1) : turn;
        int time = route == null ? 0 : route.estimateTime(matchResult.getSegmentIndex(), matchResult.getLinkIndex(),
                matchResult.getVertexIndex(), matchResult.getEdgeOffset(), false, 10);
        return new RouteInfoEvent(fix, fix.getHeading(), time, onto.getName(), onto.getRefName(), turn.getTurnType(), -1,
                next.getTurnDistance(), next.getTurnDistance() + turn.getDistanceToDest() - turn.getLength(), null, matchResult,
                NavigationEngine.getInstance().getGpsProvider().getHeading(), true);
    }

    private static int[] linkIds(RouteSegment segment) {
        int count = segment == null ? 0 : segment.getLinkCount();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = segment.getLinkId(i);
        }
        return ids;
    }

    public NavCursor getCurrentMatch() {
        return matchResult;
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }
}
