package com.fenvovel.nav;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.NavParams;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.logger.Logger;
import com.fenvovel.nav.event.CodeEvent;
import com.fenvovel.nav.event.LocationPointsEvent;
import com.fenvovel.threadpool.TaskLoop;

/**
 * The matching loop that NavigationEngine.start runs on its primary pool. Each pass regains the
 * current route from the fixes, which queues the speed, route and direction events (a segment's
 * direction once, and again after a deviation). A pass that
 * finds the fix on surrounding roads instead reports a deviation with the link ids of the last
 * matched segment, which asks the owner for a new route; it is reported once until the route is
 * regained. Each pass is followed by one fix interval. The loop ends with a CodeEvent
 * carrying the last regain result.
 */
class MatchTask extends AdiController implements TaskLoop {

    /** Pause between fixes, in milliseconds. */
    static final int FIX_INTERVAL_MS = 1000;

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
            result = regain();
            if (result == 0) {
                deviated = false;
            } else if (result == 1 && !deviated && !stopped) {
                deviated = true;
                lastSegment = null;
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
