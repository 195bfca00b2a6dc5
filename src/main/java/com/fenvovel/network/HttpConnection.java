package com.fenvovel.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A two-way byte stream to a server, such as a socket.
 */
public interface HttpConnection extends Connection {

    InputStream openInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;
}
