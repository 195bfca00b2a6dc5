package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Collects a StopsResponse. Setters store status, errorMessage and totalCount with their
 * has-flags, addStops appends stops in call order, and every setter returns this for chaining.
 */
public class StopsResponseBuilder {
    int status;

    String errorMessage;

    long totalCount;

    boolean hasStatus = false;

    boolean hasErrorMessage = false;

    boolean hasTotalCount = false;

    /**
     * Created once per builder and handed over, not copied, to every response that build() makes.
     * All such responses therefore share this Vector, and duplicate stops are kept.
     */
    Vector stops = new Vector();

    private boolean hasStops = false;

    StopsResponseBuilder() {
    }

    public StopsResponse build() {
        return new StopsResponse(this);
    }

    public StopsResponseBuilder setStatus(int flag) {
        status = flag;
        hasStatus = true;
        return this;
    }

    public StopsResponseBuilder setTotalCount(long flag) {
        totalCount = flag;
        hasTotalCount = true;
        return this;
    }

    public StopsResponseBuilder addStops(RoutePoint route) {
        if (!hasStops) {
            hasStops = true;
        }

        stops.addElement(route);
        return this;
    }
    
    public StopsResponseBuilder setErrorMessage(String message) {
        errorMessage = message;
        hasErrorMessage = true;
        return this;
    }
}
