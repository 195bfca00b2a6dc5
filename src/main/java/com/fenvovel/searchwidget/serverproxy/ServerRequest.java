package com.fenvovel.searchwidget.serverproxy;

/**
 * A widget server request: GEOCODE, REVERSE_GEOCODE, GET_MAP or GET_ETA.
 */
public class ServerRequest {
    private final String requestType;

    public ServerRequest(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }
}
