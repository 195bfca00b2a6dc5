package com.fenvovel.network;

import java.io.IOException;

/**
 * A connection that {@link NetworkManager#open} hands out.
 */
public interface Connection {

    void close() throws IOException;
}
