package com.fenvovel.comm;

/**
 * Resolves request names to request configs and configs to URLs.
 */
public abstract class ConnectionFactory {

    /** The config for an action name or a literal URL, or null. */
    public abstract RequestConfig getConfig(String uri);

    public String buildUrl(RequestConfig config) {
        return config.protocol + "://" + config.host + ":" + config.port + config.path;
    }

    protected RequestConfig createConfig(String protocol, String host, int port) {
        return createConfig(protocol, host, port, "");
    }

    protected RequestConfig createConfig(String protocol, String host, int port, String path) {
        return new RequestConfig(protocol, host, port, path);
    }
}
