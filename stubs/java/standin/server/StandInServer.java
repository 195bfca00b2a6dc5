// Stand-in for the app's backend server, which can't be had and isn't rebuilt: a plain server on
// loopback (127.0.0.1) that reads the requests the app sends (HTTP POSTs of comm/HttpTransport,
// MartsProtocol and the widget's searchwidget/serverproxy/ServerProxy, or MARTS frames over a
// socket) and answers each from what it asks, through Answers. The app is pointed at it by the system property "fenvovel.server" (see
// app/ServerConfig). Started by main() (prints its port) or by start(port) in tests.
package standin.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class StandInServer implements Runnable {
    /** The setting that points the app at a stand-in: its base URL, e.g. http://127.0.0.1:8123. */
    public static final String PROPERTY = "fenvovel.server";

    /** The setting that a try gives for the destination an operator orders on a call-in: the place's text. */
    public static final String CALL_IN = "fenvovel.callin";

    /** The setting that a try gives to plan a paid account's routes with alternatives: true. */
    public static final String MULTI_ROUTE = "fenvovel.multiroute";

    /** The setting that a try gives to end a route's segment with exit code 4: the segment's index. */
    public static final String EXIT_4 = "fenvovel.exit4";

    /** Whether the account counts as paid: never here, as billing is not rebuilt; only a test sets it. */
    public static volatile boolean paid;

    private final ServerSocket socket;
    private final Answers answers;
    private final Thread thread;

    private StandInServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        answers = new Answers(getUrl());
        thread = new Thread(this, "stand-in server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Listens on the given port of 127.0.0.1 (0 for any free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Closes the port; once it returns, no connection is answered any more. */
    public void stop() throws IOException, InterruptedException {
        socket.close();
        thread.join();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on port " + server.getPort() + " (-D" + PROPERTY + "="
                + server.getUrl() + ")");
        server.thread.join();
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                if (socket.isClosed()) {
                    // accepted while stop() closed the port: dropped unanswered
                    client.close();
                    break;
                }
                new Thread(new Runnable() {
                    public void run() {
                        serve(client);
                    }
                }, "stand-in client").start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            in.mark(4);
            byte[] head = new byte[4];
            if (readFully(in, head) && !"POST".equals(new String(head, "ISO-8859-1")) && !"GET ".equals(new String(head, "ISO-8859-1"))) {
                // MARTS frames: 4 bytes little-endian 0x03000000 | length, an 8 byte timestamp and
                // the content; answered with a 4 byte little-endian length and the body.
                do {
                    byte[] content = new byte[com.fenvovel.j2me.framework.util.ByteCodec.readInt(head, 0) & 0xFFFFFF];
                    if (!readFully(in, new byte[8]) || !readFully(in, content)) {
                        break;
                    }
                    byte[] body = answers.answer(null, content);
                    if (body == null) {
                        break;
                    }
                    byte[] length = new byte[4];
                    com.fenvovel.j2me.framework.util.ByteCodec.writeInt(length, body.length, 0);
                    out.write(length);
                    out.write(body);
                    out.flush();
                } while (readFully(in, head));
            } else {
                in.reset();
                serveHttp(in, out);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /**
     * One POST: the last path segment names the action, the body holds the request; under
     * /Sync_Apache/ it names an index of files (ResourceFiles). A GET asks for a web page (Answers.page).
     */
    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        int length = 0;
        for (String line = readLine(in); line != null && line.length() > 0; line = readLine(in)) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] content = new byte[length];
        if (requestLine == null || !readFully(in, content)) {
            return;
        }
        String path = requestLine.split(" ")[1];
        String action = path.substring(path.lastIndexOf('/') + 1);
        boolean get = requestLine.startsWith("GET ");
        byte[] body = get ? answers.page(path) : path.startsWith("/Sync_Apache/") ? ResourceFiles.index(action) : answers.answer(action, content);
        String status = body != null ? "200 OK" : "404 Not Found";
        if (body == null) {
            body = new byte[0];
        }
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + (get ? "text/html" : "application/octet-stream") + "\r\n"
                + "Connection: close\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return null;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        for (int off = 0; off < buffer.length;) {
            int n = in.read(buffer, off, buffer.length - off);
            if (n < 0) {
                return false;
            }
            off += n;
        }
        return true;
    }
}
