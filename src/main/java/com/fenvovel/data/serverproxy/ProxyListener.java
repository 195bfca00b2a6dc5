package com.fenvovel.data.serverproxy;

/**
 * Hears how a server proxy request goes.
 */
public interface ProxyListener {
    /** Asked before the request goes out; false stops it. */
    boolean onRequestStart(ServerProxyRequest request);

    /** The transfer moved to the given state. */
    void onProgress(ServerProxyRequest request, byte status);

    /** The request could not be sent or no answer came (status code as in the comm layer). */
    void onNetworkError(ServerProxyRequest request, byte statusCode);

    /** The server answered with success. */
    void onServerResponse(ServerProxyRequest request, String responseData);

    /** The server answered with an error status, see request.getErrorMessage(). */
    void onTransactionError(ServerProxyRequest request);
}
