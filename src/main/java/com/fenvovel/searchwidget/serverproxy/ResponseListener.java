package com.fenvovel.searchwidget.serverproxy;

/**
 * Gets the outcome of a widget server request.
 */
public interface ResponseListener {
    boolean accept(ServerRequest req);

    void onResponse(ServerRequest req);

    /** The server answered with an error code. */
    void onResponseCode(ServerRequest req, byte code);

    /** The request could not be sent. */
    void onError(ServerRequest req, byte err);
}
