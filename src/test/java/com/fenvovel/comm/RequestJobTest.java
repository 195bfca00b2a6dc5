package com.fenvovel.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.data.serializable.txnode.TxNode;
import com.fenvovel.network.android.AndroidNetworkManager;
import com.fenvovel.threadpool.ThreadPool;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class RequestJobTest {

    /**
     * Keeps the last data, success and failure, and opens its latch on either outcome, so send
     * returns as soon as the job ends.
     */
    static class Recorder implements JobListener {
        byte[] data;
        Transaction succeeded;
        Transaction failed;
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);

        public boolean canSend(Transaction transaction) {
            return true;
        }

        public void onStateChanged(Transaction transaction) {
        }

        public void onDataReceived(Transaction transaction) {
            data = transaction.data;
        }

        public void onSuccess(Transaction transaction) {
            succeeded = transaction;
            done.countDown();
        }

        public void onFailed(Transaction transaction) {
            failed = transaction;
            done.countDown();
        }
    }

    /**
     * The pool is started before the client uses it and stopped after the wait. If neither
     * callback comes within 10 s, the await just returns and the test's asserts find the
     * Recorder's fields null.
     */
    private static void send(int port, byte[] body, Recorder listener) throws InterruptedException {
        ThreadPool pool = new ThreadPool(1, false, 90);
        pool.start();
        NetworkClient client = new NetworkClient(new AndroidNetworkManager(), null, pool, null);
        client.setServiceLocator(new ConnectionFactory() {
            public RequestConfig getConfig(String uri) {
                return null;
            }
        });
        client.sendRequest("Echo", new RequestConfig("socket", "127.0.0.1", port, ""), body, null, 0,
                10000, listener);
        listener.done.await(10, java.util.concurrent.TimeUnit.SECONDS);
        pool.stop();
    }

    /** A socket job sends one MARTS frame and reads the framed answer back. */
    @Test
    public void framedRequestReachesServerAndAnswerComesBack() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        Thread peer = new Thread() {
            public void run() {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    byte[] head = new byte[4];
                    in.readFully(head);
                    // The request head is a 3-byte little-endian body length, a fourth byte that
                    // must be 3, and then 8 more bytes that are skipped. For example, a 300-byte
                    // body gives 2C 01 00.
                    int len = (head[0] & 0xff) | (head[1] & 0xff) << 8 | (head[2] & 0xff) << 16;
                    assertEquals(3, head[3]);
                    in.readFully(new byte[8]);
                    byte[] content = new byte[len];
                    in.readFully(content);
                    TxNode answer = new TxNode();
                    answer.addString("echo " + new TxNode(content, 0).getString(0));
                    byte[] body = answer.toBytes();
                    OutputStream out = s.getOutputStream();
                    // The answer's head holds a 2-byte little-endian length followed by two zero
                    // bytes, so this peer can frame bodies only up to 65535 bytes.
                    out.write(new byte[] { (byte) body.length, (byte) (body.length >> 8), 0, 0 });
                    out.write(body);
                    out.flush();
                    // Blocks until the client sends more or closes, which keeps the socket open
                    // while the client reads the answer.
                    in.read();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        peer.start();
        TxNode request = new TxNode();
        request.addString("pizza near 37.4,-122.0");
        Recorder listener = new Recorder();

        send(server.getLocalPort(), request.toBytes(), listener);
        server.close();

        assertNull(listener.failed);
        assertEquals(0, listener.succeeded.status);
        assertEquals("echo pizza near 37.4,-122.0", new TxNode(listener.data, 0).getString(0));
    }

    /** A refused connection, retried, reaches the listener as a failure with the open-failed status. */
    @Test
    public void refusedConnectionReachesListenerAsFailure() throws Exception {
        // Binding and then closing leaves a port on which nothing listens, so the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        Recorder listener = new Recorder();

        send(port, new byte[] { 1 }, listener);

        assertNull(listener.succeeded);
        assertEquals(11, listener.failed.status);
    }

    /** A request that its listener refuses to send ends there, with that one failure. */
    @Test
    public void refusedRequestEndsWithOneFailure() throws Exception {
        final int[] calls = new int[1];
        // These callbacks count calls and never open the latch, so the daemon timer below ends the
        // wait. A count of 1 then means exactly one outcome, success or failure, reached the
        // listener.
        final Recorder listener = new Recorder() {
            public boolean canSend(Transaction transaction) {
                return false;
            }

            public void onSuccess(Transaction transaction) {
                calls[0]++;
                succeeded = transaction;
            }

            public void onFailed(Transaction transaction) {
                calls[0]++;
                failed = transaction;
            }
        };
        // the pool runs for 1.5 s, long enough for a retry
        new java.util.Timer(true).schedule(new java.util.TimerTask() {
            public void run() {
                listener.done.countDown();
            }
        }, 1500);

        send(1, new byte[] { 1 }, listener);

        assertNull(listener.succeeded);
        assertEquals(1, calls[0]);
    }
}
