/*
 * One shared tracker asks a navigation proxy for extra edges over a window of the current route
 * and, separately, flushes the proxy's resource requests. sendRouteUpdate runs at most once per
 * two minutes, takes unlinked segments starting a little behind the matched one, and marks itself
 * finished when none remain; reset clears that flag and both timers.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.nav.NavigationEngine;

/**
 * Requests route segments and periodic updates through the server proxy.
 */
class RouteTracker
{
    public static long MAX_DISTANCE = 361423;

    private static RouteTracker instance = new RouteTracker();

    private RouteTracker()
    {
    }

    public static RouteTracker getInstance()
    {
        return instance;
    }

    /**
     * Check whether the trace mechanism is enabled.
     */
    private boolean isEnabled()
    {
        return true;
    }

    /**
     * Find the index of the start collected segment from given index.
     */
    protected int findStartIndex(Route route, int index)
    {
        if (index < 0)
        {
            index = 0;
        }

        int idx = index;
        // Yields the first unlinked segment at or after index, or the segment count if there is
        // none.
        for (; idx < route.getSegments().length && route.getSegments()[idx].isLinked(); idx++)
        {
            // skip segments that are already linked
        }
        return idx;
    }

    boolean finished = false;

    public void reset()
    {
        finished = false;

        lastSendTime = -1;
        lastRequestTime = -1;

    }

    protected long lastSendTime = -1;

    protected long lastRequestTime = -1;

    /**
     * Send request to server.
     */
    public void sendRouteUpdate(final INavigationProxy listener)
    {

        if (finished || !isEnabled())
        {
            return;
        }

        //request the route every 2 minutes
        long currentTime = System.currentTimeMillis();
        // lastRequestTime starts at -1, so the first call passes; it changes only when a request
        // goes out.
        if (currentTime <= lastRequestTime + 2 * 60 * 1000)
        {
            return;
        }
        Route route = RouteManager.getInstance().getCurrent();

        int routeId = route.getRouteId();
        int fromIndex = NavigationEngine.getInstance().getCurrentMatch().getSegmentIndex();
        // Starts three segments behind the match, clamped to 0, then searches from one further
        // back: match 10 searches from 6, and match 2 from 0.
        fromIndex -= 3;
        if (fromIndex < 0)
        {
            fromIndex = 0;
        }

        fromIndex = findStartIndex(route, fromIndex - 1);

        if (fromIndex >= route.getSegments().length)
        {
            finished = true;
            return;
        }

        int toIndex = findEndIndex(route, fromIndex + 1);
        lastRequestTime = currentTime;
        listener.requestExtraEdge(routeId, fromIndex, toIndex);

    }

    /**
     * Find the index for upload, start from given index.
     */
    protected int findEndIndex(Route route, int index)
    {
        RouteSegment[] segs = route.getSegments();
        int distance = 0;
        int idx;
        for (idx = index; idx < segs.length; idx++)
        {
            distance += segs[idx].getLength();
            // && binds before ||: the loop stops at a linked segment past the first, or once the
            // running total exceeds MAX_DISTANCE, returning that segment's index, else the segment
            // count.
            if (segs[idx].isLinked() && idx > index || distance > MAX_DISTANCE)
            {
                break;
            }
        }

        return idx;
    }

    /**
     * Periodically triggers an update on the proxy, at most every 15 seconds.
     */
    public void sendPeriodicUpdate(final INavigationProxy listener)
    {
        if (!isEnabled())
        {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // The first call backdates lastSendTime by 10 seconds, so the first flush comes 5 seconds
        // later and later ones at least 15 seconds apart.
        if (lastSendTime == -1)
        {
            lastSendTime = System.currentTimeMillis() - 10000;
        }

        if (currentTime - lastSendTime < 15 * 1000)
        {
            return;
        }
        lastSendTime = currentTime;

        listener.flushResourceRequests();
    }
}
