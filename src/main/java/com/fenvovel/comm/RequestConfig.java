package com.fenvovel.comm;

/**
 * Where one kind of request goes: protocol ("http", "https", "socket" or "datagram"), host, port
 * and path.
 */
public class RequestConfig {
    public String protocol;
    public String host;
    public int port;
    public String path;
    /** Over a raw stream, send the request as an HTTP POST instead of MARTS frames. */
    public boolean useHttp;
    /** Close a reused socket after each request. */
    public boolean closeAfterUse;

    public RequestConfig(String protocol, String host, int port, String path) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.path = path;
    }
}
