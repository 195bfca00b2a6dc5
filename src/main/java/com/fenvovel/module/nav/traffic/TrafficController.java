/*
 * Runs the traffic screen's server requests and model updates. handleAction maps command ids to
 * the traffic summary, reroute, resume, address-route, audio and detail actions. handleResponse
 * matches responses by request name, stores the results under model keys and posts model events.
 * The constructor builds every proxy with this object as listener, and the traffic cache and route
 * proxy share one callback proxy. The reports are stored under KEY_TRAFFIC_REPORTS and selected by
 * KEY_SELECTED_REPORT_INDEX; their positions are compared with progress measured from the navInfo
 * cursor.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxyDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TrafficCache;
import com.fenvovel.data.serverproxy.impl.TrafficDataProvider;
import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.datatypes.traffic.TrafficReport;
import com.fenvovel.location.GpsFix;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.module.media.PromptSelector;
import com.fenvovel.module.nav.NavInfoProvider;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.ui.citizen.map.MapController;

class TrafficController extends ServerResponseScreen implements
        ProxyListener, TrafficConstants {

    /**
     * Session id sent with the static avoid and static minimum-delay requests when trafficId22007
     * is set.
     */
    private long sessionId;
    /**
     * paused and pending are set to false and true by requestTrafficReroute, and to true and false
     * by resumeRouting.
     */
    private boolean paused = false;
    private boolean pending = false;
    /**
     * Cursor that refreshTrafficRoute fills from the current route match; computeProgressDistance
     * measures from it. It starts as a cursor created with -1.
     */
    private NavCursor navInfo = null;

    protected TrafficDataProvider trafficProvider;
    protected INavigationProxy trafficLoader;

    TrafficController() {
        MissingAudioSource route;

        // This one callback proxy is passed to both the traffic cache and the route proxy created
        // below.
        route = ServerProxyFactory.getInstance().createCallbackProxy(null,
                ServerConfig.getInstance().getPrimaryComm(), this);

        TrafficCache trafficCache
                = ServerProxyFactory.getInstance().createTrafficCache
                (TaskScheduler.getInstance(), route);

        trafficProvider = ServerProxyFactory.getInstance().
                createTrafficDataProvider(null, ServerConfig.getInstance().getPrimaryComm(),
                        this, true, true, trafficCache);

        navInfo = NavFactory.getInstance().createCursor(-1);

        this.trafficLoader = ServerProxyFactory.getInstance().
                createRouteProxy(null, ServerConfig.getInstance().getPrimaryComm(),
                        this, route);
    }

    private void playAudioForSegments(TrafficReport segment) {
        // With no events, prompt 60 plays and trafficId22006 is set, unless the current state is
        // 22002. Otherwise each non-null event whose audio is ready is sent to the player.
        if(segment == null || segment.getEvents() == null || segment.getEvents().length <= 0) {
            if (getCurrentState() != 22002) {
                AudioPlaybackManager.getInstance().playById(60);
                putBoolean(trafficId22006, true);
            }
        } else {
            for(int i=0; i<segment.getEvents().length; i++) {
                if(segment.getEvents()[i] == null) {
                    continue;
                }
                TrafficEvent event = segment.getEvents()[i];
                // This is the report's length, so every event's prompt selection receives
                // the same value, not its own position.
                int count = segment.getLength();
                // Events whose audio is not ready are skipped silently, so in this branch
                // trafficId22006 is set only if at least one event is played.
                if(isAudioReady(event.getVoice())) {
                    AudioChunk chunks[] = PromptSelector.getInstance().selectPrompts(
                            count, event.getCategory(), event.getVoice(),
                            event.getAudio(), event.getSeverity());

                    AudioPlaybackManager.getInstance().getMp3Player().play("TRAFFIC_AUDIO", chunks, -1);
                    putBoolean(trafficId22006, true);
                }
            }
        }
    }

    private void playCurrentSegment() {
        // Nothing is started while the player is busy, so a repeated command during playback does
        // nothing.
        if(AudioPlaybackManager.getInstance().getMp3Player().isPlaying()) {
            return;
        }
        int index = getInt(KEY_SELECTED_REPORT_INDEX);
        TrafficReport[] segment = (TrafficReport [])getObject(KEY_TRAFFIC_REPORTS);
        // A missing report list or an out-of-range index plays nothing, not even the no-event
        // prompt.
        if(segment != null && index >= 0 && index < segment.length) {
            playAudioForSegments(segment[index]);
        }
    }

    /**
     * The segment check applies only while a reroute is pending and not paused; resumeRouting
     * clears pending, which skips the check. The address under KEY_END must be present,
     * because getPostal is called on it unguarded.
     */
    private void requestAddressRoute() {
        int index;
        TrafficReport[] segments;

        if (!this.paused && this.pending) {
            index = getInt(KEY_SELECTED_REPORT_INDEX);
            segments = (TrafficReport[])
                    getObject(KEY_TRAFFIC_REPORTS);

            if (segments != null && index >= 0 && index < segments.length) {
                // The selected report must lie beyond the segment the vehicle is in; otherwise
                // string 30048 is shown and no reroute is sent.
                boolean bEnroute = (index > findCurrentSegmentIndex());
                if (!bEnroute) {
                    put(messageId31,
                            ResourceManager.getInstance().getStrings().lookupString(
                                    30048, "nav"));
                    postModelEvent(2001001);
                    return;
                }
            }
        }

        Address target = (Address) getObject(NavMessageIds.KEY_END);
        PostalAddress dest = target.getPostal();

        this.trafficLoader.requestSelectedReroute(0, true, dest, 0);
    }

    private void refreshTrafficRoute() {
        NavCursor info;
        int segIndex = 0, linkIndex = 0;

        // KEY_NAV_ENTRY is forwarded as the filtering argument of the summary request.
        int filtering = getInt(NavMessageIds.KEY_NAV_ENTRY);
        NavInfoProvider provider = (NavInfoProvider)
                getObject(NavMessageIds.KEY_NAV_INFO);
        // The provider's route info is used first and the engine's current match is the fallback.
        // With neither, segment and link 0 are sent and navInfo keeps its earlier contents.
        if (provider != null) {
            info = provider.getRouteInfo();
        } else {
            info = NavigationEngine.getInstance().getCurrentMatch();
        }

        if (info != null) {
            segIndex = info.getSegmentIndex();
            linkIndex = info.getLinkIndex();

            this.navInfo.copyFrom(info);
        }

        this.trafficProvider.requestTrafficSummary(filtering, segIndex, linkIndex, null);
    }

    /**
     * route_offset sums the lengths of the reports before the selected one; for example,
     * lengths 3 and 4 with index 2 give 7. Index 0 is always treated as en route. trafficId22001
     * stores the opposite of bEnroute.
     */
    private void showSegmentDetail() {
        int index = getInt(KEY_SELECTED_REPORT_INDEX);
        TrafficReport[] segments = (TrafficReport [])
                getObject(KEY_TRAFFIC_REPORTS);

        if (segments != null && index >= 0 && index < segments.length) {
            TrafficReport segment = segments[index];

            put(KEY_SELECTED_REPORT, segment);

            int route_offset = 0, i;

            for (i = 0; i < index; ++i) {
                route_offset += segments[i].getLength();
            }

            // Index 0, or an offset at or before the current route offset, counts as en route. For
            // example, an offset of 7 is en route against a current offset of 10 but not against
            // 5.
            boolean bEnroute = (index != 0 && route_offset > computeRouteOffset())
                    ? false : true;

            putBoolean(trafficId22001, !bEnroute);

            // Event 2023015 follows storing the report and flag; an invalid index or a missing
            // list posts 2023016 instead.
            postModelEvent(2023015);
        } else {
            postModelEvent(2023016);
        }
    }

    /**
     * Sums the route's segment lengths up to and including the current segment, then subtracts the
     * remaining distance when it is positive. For example, segments 5, 6 and 7 with segment index
     * 1 and remaining distance 2 give 11 - 2 = 9. It returns 0 when there is no provider, no route
     * info or no matching route.
     */
    private int computeRouteOffset() {
        NavInfoProvider provider = (NavInfoProvider)
                getObject(NavMessageIds.KEY_NAV_INFO);
        if (provider == null) {
            return 0;
        }

        NavCursor info = provider.getRouteInfo();
        if (info == null) {
            return 0;
        }

        int route_offset = 0;
        int routeId = info.getRouteId();
        Route route = RouteManager.getInstance().findRoute(routeId);

        if(route != null) {
            // The loop reads the route's segment array up to getSegmentIndex inclusive, so that
            // index must lie within the array.
            for (int index=0; index<=info.getSegmentIndex(); index++) {
                route_offset += route.getSegments()[index].getLength();
            }

            if (info.getRemainingDistance() > 0) {
                route_offset -= info.getRemainingDistance();
            }
        }
        return route_offset;
    }

    /**
     * pending is set and paused is cleared before any check, so a later requestAddressRoute
     * applies the segment check even when this call bails out. Avoidance goes by session id when
     * trafficId22007 is set, by GPS when KEY_OFF_ROUTE is false, and otherwise toward the
     * KEY_START address, which may be null.
     */
    private void requestTrafficReroute() {
        int index;
        TrafficReport[] segments;
        String[] tags;

        NavInfoProvider provider = (NavInfoProvider)
                getObject(NavMessageIds.KEY_NAV_INFO);
        NavCursor info;
        if(provider != null) {
            info = provider.getRouteInfo();
        } else {
            info = NavigationEngine.getInstance().getCurrentMatch();
        }
        this.paused = false;
        this.pending = true;

        index = getInt(KEY_SELECTED_REPORT_INDEX);
        segments = (TrafficReport[])
                getObject(KEY_TRAFFIC_REPORTS);

        // A missing list and a report at or behind the current segment both show string 30048 and
        // return. An out-of-range index goes through showNoRouteError, which posts the same
        // message.
        if (segments == null) {
            put(messageId31,
                    ResourceManager.getInstance().getStrings().lookupString(
                            30048, "nav"));
            postModelEvent(2001001);
            return;
        } else if (index >= 0 && index < segments.length) {
            boolean bEnroute = (index > findCurrentSegmentIndex());

            if (!bEnroute) {
                put(messageId31,
                        ResourceManager.getInstance().getStrings().lookupString(
                                30048, "nav"));
                postModelEvent(2001001);
                return;
            }
        } else {
            showNoRouteError();
            return;
        }
        // The selected report's tags name the segments to avoid in every request below.
        tags = segments[index].getTags();

        if (getBooleanOr(trafficId22007, false)) {
            this.trafficLoader.requestStaticAvoidSegments(tags, this.sessionId);
        } else {
            if (provider != null) {
                // The provider is refreshed here, after info was already read above.
                provider.refresh();
            }

            if (!getBooleanOr(KEY_OFF_ROUTE, false)) {
                // Five new fixes are handed to the location provider. Its returned count and the
                // bearing of fixes[0] are sent with them.
                GpsFix[] fixes = new GpsFix[5];
                for (int i = 0; i < 5; ++i) {
                    fixes[i] = new GpsFix("");
                }
                int count = LocationProvider3.getInstance().getLocations(fixes, 5);

                this.trafficLoader.requestAvoidSelectedSegmentsReroute(info, tags, fixes, count,
                        getRerouteThreshold(), fixes[0].getBearing());
            } else {
                Address address = (Address) getObject(NavMessageIds.KEY_START);
                PostalAddress userSelect = (address != null) ? address.getPostal() : null;
                // With no start address, userSelect is null and is sent as is.
                this.trafficLoader.requestStaticAvoidSegmentsAt(tags, userSelect, getRerouteThreshold());
            }
        }
    }

    private void resumeRouting() {
        NavInfoProvider provider = (NavInfoProvider)
                getObject(NavMessageIds.KEY_NAV_INFO);

        // Mirrors requestTrafficReroute, but uses minimum-delay requests with no avoided tags and
        // needs no selected report. Here the provider is refreshed before the route info is read.
        this.paused = true;
        this.pending = false;

        if (provider != null) {
            provider.refresh();
        }

        if (getBooleanOr(trafficId22007, false)) {
            this.trafficLoader.requestStaticMinDelay(this.sessionId);
        } else {
            if (!getBooleanOr(KEY_OFF_ROUTE, false)) {
                GpsFix[] fixes = new GpsFix[5];
                for (int i = 0; i < 5; ++i) {
                    fixes[i] = new GpsFix("");
                }
                int count = LocationProvider3.getInstance().getLocations(fixes, 5);
                NavCursor info = (provider != null) ? provider.getRouteInfo()
                        : NavigationEngine.getInstance().getCurrentMatch();
                this.trafficLoader.requestMinDelayReroute(info, null, fixes, count,
                        getRerouteThreshold(), fixes[0].getBearing());
            } else {
                Address address = (Address) getObject(NavMessageIds.KEY_START);
                PostalAddress userSelect = (address != null) ? address.getPostal() : null;
                this.trafficLoader.requestStaticMinDelayFor(userSelect, getRerouteThreshold());
            }
        }
    }

    private int computeProgressDistance() {
        NavInfoProvider provider = (NavInfoProvider)
                getObject(NavMessageIds.KEY_NAV_INFO);
        if(provider == null) {
            return 0;
        }
        NavCursor cursor = provider.getRouteInfo();
        if(cursor == null) {
            return 0;
        }
        // getLink is called on the cursor without a null check. The result is navInfo's distance
        // to that link, so it reflects the cursor last stored by refreshTrafficRoute.
        int linkId = cursor.getLink().getLinkId();

        return navInfo.distanceTo(linkId, 10000);
    }

    /**
     * Shared error path: string 30048 from the nav table is stored under messageId31, then event
     * 2001001 is posted.
     */
    private void showNoRouteError() {
        put(messageId31,
                ResourceManager.getInstance().getStrings().lookupString(
                        30048, "nav"));
        postModelEvent(2001001);
    }

    /**
     * Preference 0 is the threshold sent with every GPS and address-based reroute request;
     * subclasses may override it.
     */
    protected int getRerouteThreshold() {
        MiscDao misc = MiscDao.getInstance();
        return misc.getPreferences().getIntValue(0);
    }


    @Override
    protected void handleAction(int cmdId) {
        // Command ids not listed here are ignored.
        switch (cmdId) {
            case 1:
                refreshTrafficRoute();
                break;
            case 5:
                requestTrafficReroute();
                break;
            case 7:
                resumeRouting();
                break;
            case 9:
                requestAddressRoute();
                break;
            case 12:
                playCurrentSegment();
                break;
            case 17:
                showSegmentDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Audio is ready only if every child that has a chunk holds inline data or a copy cached in
     * ServerProxyDao. Children without a chunk are ignored, and a null or childless buffer is not
     * ready.
     */
    protected boolean isAudioReady(AudioBuffer audioBuffer) {
        if (audioBuffer == null || audioBuffer.getChildCount() == 0) {
            return false;
        }

        AudioBuffer buffer = null;
        int i;

        for (i = 0; i < audioBuffer.getChildCount(); ++i) {
            buffer = audioBuffer.getChild(i);

            if (buffer.getChunk() != null) {
                int segId = buffer.getChunk().getId();
                // audio counts as ready when its data is inline or already cached
                if (buffer.getChunk().getData() == null
                        && ServerProxyDao.getInstance().getAudio(segId) == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Accumulates lengths over the stored reports until the running total exceeds the
     * progress distance. For example, lengths 2, 3 and 4 with offset 4 give totals 2 and 5, so
     * index 1 is returned. Null reports are skipped, and an offset beyond the last total returns
     * 0.
     */
    public int findCurrentSegmentIndex() {
        int i;
        int offset = computeProgressDistance();
        TrafficReport[] segments = (TrafficReport [])
                getObject(KEY_TRAFFIC_REPORTS);
        int total = 0;

        // segments is read without a null check, so the report list must already be stored;
        // requestTrafficReroute and requestAddressRoute call this only after checking it.
        for (i = 0; i < segments.length; ++i) {
            TrafficReport segment = segments[i];

            if (segment != null) {
                total += segment.getLength();

                if (total > offset) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected void handleResponse (ServerProxyRequest request, String caller) {
        String id = request.getRequestName();
        // Responses with names not listed here are ignored.
        if("Traffic_Summary".equals(id)) {
            int filtering = this.trafficProvider.getItemCount(),
                    count = this.trafficProvider.getTotalCount();
            TrafficReport[] segments = this.trafficProvider.getTrafficItems();

            put(KEY_TRAFFIC_REPORTS, segments);
            putInt(trafficId22012, filtering);
            putInt(trafficId22013, count);

            postModelEvent(2023001);
        } else if("Traffic_Selected_Reroute".equals(id)) {
            int res = this.trafficLoader.getRouteState();

            switch (res) {
                case 1:
                    // Unlike the action methods, this reads KEY_OFF_ROUTE with getBoolean, which
                    // takes no default. Only state 1 posts one of the two events; any other state
                    // shows the no-route message.
                    if (getBoolean(KEY_OFF_ROUTE)) {
                        postModelEvent(2023017);
                    } else {
                        postModelEvent(2023012);
                    }
                    break;
                default:
                    showNoRouteError();
                    break;
            }
        } else if("Traffic_Avoid_Selected_Seg_Deci_Reroute".equals(id)
                || "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute".equals(id)
                || "Traffic_Min_Delay_Deci_Reroute".equals(id)
                || "Traffic_Static_Min_Delay_Deci_Reroute".equals(id)) {
            // The four decision-reroute responses share one handler. Only state 17 stores the
            // routes and their distance, extra-value and time arrays before posting 2023004.
            int res = this.trafficLoader.getRouteState();

            switch (res) {
                case 17:
                    Route[] routes = this.trafficLoader.getRoutes();
                    put(KEY_ROUTES, routes);

                    int[] disVariance = this.trafficLoader.getRouteDistances();
                    put(trafficId22015, disVariance);

                    int[] tollVariance = this.trafficLoader.getRouteExtraValues();
                    put(trafficId22016, tollVariance);

                    int[] timeVariance = this.trafficLoader.getRouteTimes();
                    put(trafficId22017, timeVariance);

                    postModelEvent(2023004);
                    break;
                default:
                    showNoRouteError();
                    break;
            }
        }
    }

    @Override
    protected void onActivate(boolean firstTime) {
        MapController.refreshStyle().resumeMap();
    }

    /**
     * Pauses the map and stops the prompt player (the traffic prompts of playAudioForSegments and
     * whatever is queued behind them); onActivate only resumes the map.
     */
    @Override
    public void onDeactivate() {
        MapController.refreshStyle().requestPause();
        RouteTurnArrows.resetState();
        AudioPlaybackManager.getInstance().getMp3Player().stop();
    }
}
