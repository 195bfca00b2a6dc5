/*
 * Collects an optional label and an optional RoutePoint payload, each with a presence flag, and
 * passes itself to StopMessage's constructor on build.
 */
package com.fenvovel.j2me.framework.protocol;

public class RequestBuilder4 {
    String label;
    boolean hasLabel = false;
    RoutePoint payload;
    boolean hasPayload = false;
    
    RequestBuilder4() {
    }
    
    public StopMessage build() {
        return new StopMessage(this);
    }

    public RequestBuilder4 setPayload(RoutePoint payload) {
        this.payload = payload;
        hasPayload = true;
        return this;
    }

    public RequestBuilder4 setLabel(String label) {
        this.label = label;
        hasLabel = true;
        return this;
    }
}
