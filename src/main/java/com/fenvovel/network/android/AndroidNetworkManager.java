/*
 * open reads the scheme before "://" and picks a connection type. http and https wrap an
 * HttpURLConnection in HttpStream. The other schemes take host:port from the URL and either
 * connect a Socket (SocketStream) or create a DatagramSocket bound to that target (Datagrams).
 * Each wrapper only delegates to its java.net object, and a single timeout chosen in open applies
 * to both connect and read.
 */
package com.fenvovel.network.android;

import com.fenvovel.network.Connection;
import com.fenvovel.network.DatagramConnection;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkException;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.network.StreamConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Connections over java.net, which Android provides.
 */
public class AndroidNetworkManager extends NetworkManager {

    /**
     * Thirty seconds; with timeouts off it becomes 0, which java.net treats as waiting without
     * limit.
     */
    static final int TIMEOUT_MS = 30000;

    @Override
    public Connection open(String url, int mode, boolean timeouts) throws IOException {
        int timeout = timeouts ? TIMEOUT_MS : 0;
        int colon = url.indexOf("://");
        if (colon < 0) {
            throw new NetworkException("no scheme: " + url);
        }
        String scheme = url.substring(0, colon);
        if (scheme.equals("http") || scheme.equals("https")) {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setConnectTimeout(timeout);
            http.setReadTimeout(timeout);
            // A body can be written only in read-write mode, or after
            // HttpStream.setRequestMethod("POST").
            http.setDoOutput(mode == MODE_READ_WRITE);
            return new HttpStream(http);
        }
        String address = url.substring(colon + 3);
        int slash = address.indexOf('/');
        if (slash >= 0) {
            address = address.substring(0, slash);
        }
        int port = address.lastIndexOf(':');
        if (port < 0) {
            throw new NetworkException("no port: " + url);
        }
        // A port that is not a number makes parseInt throw NumberFormatException rather than
        // NetworkException.
        InetSocketAddress target = new InetSocketAddress(address.substring(0, port),
                Integer.parseInt(address.substring(port + 1)));
        // Nothing is connected here; newDatagram addresses each packet to target.
        if (scheme.equals("datagram")) {
            return new Datagrams(target);
        }
        if (scheme.equals("socket")) {
            Socket socket = new Socket();
            socket.connect(target, timeout);
            // The connect timeout covers only the connect step; SO_TIMEOUT bounds each read.
            socket.setSoTimeout(timeout);
            return new SocketStream(socket);
        }
        throw new NetworkException("unknown scheme: " + url);
    }

    static class HttpStream implements StreamConnection {
        private final HttpURLConnection http;

        HttpStream(HttpURLConnection http) {
            this.http = http;
        }

        public void setRequestMethod(String method) throws IOException {
            http.setRequestMethod(method);
            // getOutputStream needs doOutput; other methods keep the value that open set.
            if ("POST".equals(method)) {
                http.setDoOutput(true);
            }
        }

        public void setRequestProperty(String key, String value) {
            http.setRequestProperty(key, value);
        }

        public int getResponseCode() throws IOException {
            return http.getResponseCode();
        }

        public String getResponseMessage() throws IOException {
            return http.getResponseMessage();
        }

        public long getLength() {
            // HttpURLConnection reports -1 for an unknown length, widened here to long.
            return http.getContentLength();
        }

        public String getHeaderField(String name) {
            return http.getHeaderField(name);
        }

        public InputStream openInputStream() throws IOException {
            return http.getInputStream();
        }

        public OutputStream openOutputStream() throws IOException {
            return http.getOutputStream();
        }

        public void close() {
            http.disconnect();
        }

        @Override
        public String toString() {
            return http.getURL().toString();
        }
    }

    static class SocketStream implements HttpConnection {
        private final Socket socket;

        SocketStream(Socket socket) {
            this.socket = socket;
        }

        public InputStream openInputStream() throws IOException {
            return socket.getInputStream();
        }

        public OutputStream openOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        public void close() throws IOException {
            socket.close();
        }

        @Override
        public String toString() {
            // String.valueOf returns "null" if the socket has no remote address.
            return String.valueOf(socket.getRemoteSocketAddress());
        }
    }

    static class Datagrams implements DatagramConnection {
        private final InetSocketAddress target;
        private final DatagramSocket socket;

        Datagrams(InetSocketAddress target) throws IOException {
            this.target = target;
            // Binds to any free local port; close releases it.
            this.socket = new DatagramSocket();
        }

        public DatagramPacket newDatagram(byte[] data, int length) {
            return new DatagramPacket(data, length, target);
        }

        public void send(DatagramPacket datagram) throws IOException {
            socket.send(datagram);
        }

        public void close() {
            socket.close();
        }
    }
}
