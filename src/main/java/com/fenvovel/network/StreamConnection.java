package com.fenvovel.network;

import java.io.IOException;

/**
 * An HTTP request and its response. The request is sent when the response is first read.
 */
public interface StreamConnection extends HttpConnection {

    void setRequestMethod(String method) throws IOException;

    void setRequestProperty(String key, String value) throws IOException;

    int getResponseCode() throws IOException;

    String getResponseMessage() throws IOException;

    /** The length of the response body, or -1 when it is not known. */
    long getLength();

    String getHeaderField(String name) throws IOException;
}
