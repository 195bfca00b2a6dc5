package com.fenvovel.network;

import java.io.IOException;

/**
 * Opens connections by URL: "http://" and "https://" give a {@link StreamConnection},
 * "socket://host:port" an {@link HttpConnection} and "datagram://host:port" a
 * {@link DatagramConnection}.
 */
public abstract class NetworkManager {

    /** The mode of open() for a request with a body; 0 only reads and 2 is for datagrams. */
    public static final int MODE_READ_WRITE = 1;

    private static NetworkManager instance;

    public static NetworkManager getInstance() {
        return instance;
    }

    public static synchronized void setInstance(NetworkManager manager) {
        instance = manager;
    }

    /**
     * @param timeouts whether reads and connects time out
     */
    public abstract Connection open(String url, int mode, boolean timeouts) throws IOException;
}
