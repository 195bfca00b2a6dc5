/*
 * Reads one fix record over a new TCP connection on each poll. The constructor sets the default
 * endpoint, and readData connects, sets the read timeout, reads until the peer closes the stream
 * and returns everything read as one string. Any failure is logged and rethrown as
 * ProviderException, and the stream and socket are closed in finally.
 */
package com.fenvovel.location.android;

import com.fenvovel.location.ParsedLocationProvider;
import com.fenvovel.location.ProviderException;
import com.fenvovel.logger.Logger;

import java.io.InputStream;
import java.net.Socket;

class EmulatorSocketProvider extends ParsedLocationProvider {

  public EmulatorSocketProvider(String name) {
    super(name);
    host = "10.0.2.2";
    port = 11159;
  }

  @Override
  protected String readData(int timeout) throws ProviderException {
    InputStream is = null;
    Socket socket = null;
    try {
      socket = new Socket(host, port);
      // The timeout comes from fetchFix in milliseconds and limits each blocking read, not the
      // connect or the whole exchange.
      socket.setSoTimeout(timeout);
      is = socket.getInputStream();
      byte[] buffer = new byte[512];
      int p = is.read(buffer);
      StringBuffer sb = new StringBuffer();
      // Only end of stream ends the loop, so the peer must close the connection after sending its
      // record.
      while (p != -1) {
        // Each chunk is decoded separately with the platform default charset.
        sb.append(new String(buffer, 0, p));
        p = is.read(buffer);
      }
      return sb.toString();
    } catch (Throwable e) {
      Logger.logException(getClass().getName(), e);
      throw new ProviderException(e.getMessage());
    } finally {
      if (is != null)
        try {
          is.close();
        } catch (Throwable e2) {
          Logger.logException(getClass().getName(), e2);
        }
      if (socket != null) {
        try {
          socket.close();
        } catch (Throwable e2) {
          Logger.logException(getClass().getName(), e2);
        }
      }
    }
  }

}
