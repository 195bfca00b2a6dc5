package com.fenvovel.data.serverproxy;

import java.util.Vector;

/**
 * One call of a proxy: the action name, its parameters and the proxy that encodes it.
 */
public class ProxyCall {
    public String name;
    public Vector params;
    public ServerProxyRequest proxy;

    public ProxyCall(String name, ServerProxyRequest proxy) {
        this.name = name;
        this.proxy = proxy;
    }
}
