/*
 * Tracks a position among the steps of the current route and asks the navigation proxy for extra
 * edge data around it. Steps run from 0 to the segment count, one more than there are segments,
 * and the extra last step is checked against the final segment's last link. refreshWindow scans an
 * eight-step window for steps without arrow data and then calls updateStepWithTarget. That call
 * sends requests only while mobile data is connected, at most once per 25 seconds unless forced.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.radio.RadioProvider;

public class RouteEdgeNavigator {
    /**
     * Upper bound on the summed segment length that findBlockEnd gathers into one request; being
     * static and mutable, a change affects every instance.
     */
    public static long maxSegmentDistance = 361423L;
    private Route route = null;
    protected long lastRequestTime = -1L;
    private int currentIndex;
    private INavigationProxy routeRequester;
    /**
     * Index where refreshWindow's forward scan begins; it is set first from
     * RouteTurnArrows.findSegmentEnd and then moved by refreshWindow.
     */
    private int anchorIndex;

    public RouteEdgeNavigator(int startPosition, INavigationProxy routeRequester) {
        this.currentIndex = startPosition;
        this.route = RouteManager.getInstance().getCurrent();
        this.routeRequester = routeRequester;
        this.anchorIndex = 0;
        this.anchorIndex = RouteTurnArrows.findSegmentEnd(this.route, startPosition);
    }

    private boolean isRadioOn() {
        return !this.isRadioOff();
    }

    private boolean isRadioOff() {
        return !RadioProvider.getInstance().isMobileDataConnected();
    }

    protected int getAnchorIndex() {
        return this.anchorIndex;
    }

    /**
     * Returns the first index at or after seed whose segment is not linked, clamping a negative
     * seed to 0. It returns the array length if all remaining segments are linked. For example,
     * with linked, linked, unlinked and seed -1 it returns 2.
     */
    protected int skipRouteSegments(Route route, int seed) {
        if (seed < 0) {
            seed = 0;
        }

        // advance to the first segment that is not linked yet
        for (; seed < route.getSegments().length && route.getSegments()[seed].isLinked(); ++seed) {
        }

        return seed;
    }

    protected String getEdgeName(int idx) {
        return idx < this.route.getSegmentCount() ? this.getEdge(idx).getName() : null;
    }

    public void refreshWindow(boolean force, boolean isForward) {
        boolean needed = false;
        // The window is three steps behind to four ahead; with current index 10 and 12 segments,
        // hint = 7 and bound = min(11, 14) = 11.
        int hint = Math.max(0, this.getCurrentIndex() - 3);
        int bound = Math.min(this.route.getSegmentCount() - 1, this.getCurrentIndex() + 4);
        int i;
        if (isForward) {
            // In the forward scan, the first step from the anchor that lacks arrow data recenters
            // the window on itself and moves the anchor to one before the new upper bound.
            for (i = this.anchorIndex; i < this.getStepCount() - 1; ++i) {
                if (!this.isStepValid(i)) {
                    hint = Math.max(0, i - 3);
                    bound = Math.min(this.route.getSegmentCount() - 1, i + 4);
                    this.anchorIndex = bound - 1;
                    needed = true;
                    break;
                }
            }
        } else {
            // The backward scan covers the window with bound inclusive and can only raise the
            // anchor.
            for (i = hint; i <= bound; ++i) {
                if (!this.isStepValid(i)) {
                    if (i > this.anchorIndex) {
                        this.anchorIndex = i;
                    }

                    needed = true;
                    break;
                }
            }
        }

        // A gap requests data up to the window bound; without a gap, force still sends a request
        // from the window start with no target.
        if (needed) {
            this.updateStepWithTarget(true, hint, bound);
        } else if (force) {
            this.updateStep(true, hint);
        }

    }

    public boolean hasArrowAt(int idx, int linkIndex) {
        // Both indexes wrap, so idx -1 means the last segment and linkIndex -1 the last link. A
        // segment that is unlinked or has no links counts as having no arrow.
        idx = (this.route.getSegmentCount() + idx) % this.route.getSegmentCount();
        RouteSegment re = this.getEdge(idx);
        return re != null && re.getLinkCount() != 0 && re.isLinked() ?
                re.hasLink((re.getLinkCount() + linkIndex) % re.getLinkCount()) : false;
    }

    public boolean updateStep(boolean forceReset, int step) {
        return this.updateStepWithTarget(forceReset, step, -1);
    }

    public boolean updateStepWithTarget(boolean forceReset, int step, int target) {
        boolean success = true;
        if (this.isRadioOn()) {
            Route route = RouteManager.getInstance().getCurrent();
            int jobNbr = route.getRouteId();
            // The search starts at step - 1 and lands on the first unlinked segment from there. If
            // none remains, false is returned and nothing is sent.
            step = this.skipRouteSegments(route, step - 1);
            if (step >= route.getSegments().length) {
                success = false;
            } else {
                long curTime = System.currentTimeMillis();
                // Requests are spaced at least 25000 ms apart unless forceReset is set; a
                // throttled call still returns true.
                if (curTime - this.lastRequestTime >= 25000L || forceReset) {
                    this.lastRequestTime = curTime;
                    int end = this.findBlockEnd(route, step + 1);
                    int tgt = end;
                    // An explicit target replaces the block end only when it is positive and lies
                    // further along, so the -1 passed by updateStep never does.
                    if (target > 0 && target > end) {
                        tgt = target;
                    }

                    this.routeRequester.requestExtraEdge(jobNbr, step, tgt);
                }
            }
        }

        return success;
    }

    protected int getStepCount() {
        return this.route.getSegmentCount() + 1;
    }

    protected int getCumulativeDistance(int edgeIndex) {
        // Returns the length of the segment before edgeIndex, not a running sum, and 0 for step 0.
        return edgeIndex == 0 ? 0 : this.getEdge(edgeIndex - 1).getLength();
    }

    protected int findBlockEnd(Route route, int index) {
        RouteSegment[] segs = route.getSegments();
        int segNbr;
        int dvc = 0;

        // stop at the next linked segment or once the summed length exceeds the limit
        for (segNbr = index; segNbr < segs.length; ++segNbr) {
            dvc += segs[segNbr].getLength();
            // The segment that triggers the stop is already added to the sum and is the returned
            // index. The segment at index itself never stops the loop for being linked, so from
            // index 3 with segment 4 linked the result is 4.
            if (segs[segNbr].isLinked() && segNbr > index || dvc > maxSegmentDistance) {
                break;
            }
        }

        return segNbr;
    }

    protected int getCumulativeTime(int index) {
        // Step 0 reports 28; other steps use the previous segment's turn type.
        return index == 0 ? 28 : (int) this.getEdge(index - 1).getTurnType();
    }

    protected String getCurrentEdgeName() {
        return this.getEdgeName(this.currentIndex);
    }

    protected int getCurrentStartDistance() {
        return this.getCumulativeDistance(this.currentIndex);
    }

    public boolean isStepValid(int idx) {
        // For the extra last step, the final segment's last link is checked; for any other step,
        // the segment's own first link.
        int arrowId = idx == this.route.getSegmentCount() ? -1 : 0;
        return this.hasArrowAt(idx + arrowId, arrowId);
    }

    protected int getCurrentTimeOffset() {
        return this.getCumulativeTime(this.currentIndex);
    }

    protected RouteSegment getEdge(int idx) {
        return idx >= 0 && idx < this.route.getSegmentCount() ? this.route.getSegment(idx) : null;
    }

    protected int getCurrentIndex() {
        return this.currentIndex;
    }

    public boolean isWindowClear() {
        int center = this.getCurrentIndex();
        int startIdx = Math.max(0, center - 3);
        int endIdx = Math.min(this.route.getSegmentCount() - 1, center + 4);

        // endIdx is inclusive here, like the bound in refreshWindow's backward scan.
        for (int i = startIdx; i <= endIdx; ++i) {
            if (!this.isStepValid(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Both moves stay within 0 to getStepCount() - 1 and rerun the unforced backward refresh after
     * the index changes.
     */
    protected boolean moveNext() {
        boolean success = false;
        if (this.hasNext()) {
            ++this.currentIndex;
            this.refresh();
            success = true;
        }

        return success;
    }

    protected boolean hasNext() {
        return this.currentIndex < this.getStepCount() - 1;
    }

    protected boolean movePrevious() {
        boolean success = false;
        if (this.hasPrevious()) {
            --this.currentIndex;
            this.refresh();
            success = true;
        }

        return success;
    }

    protected boolean hasPrevious() {
        return this.currentIndex > 0;
    }

    public void refresh() {
        this.refreshWindow(false, false);
    }

    public void reportExtraEdge() {
        // Cancels any outstanding Get_Extra_Edge request on the primary connection instead of
        // sending anything.
        ServerConfig.getInstance().getPrimaryComm().cancelRequest("Get_Extra_Edge");
    }
}
