/*
 * Feeds synthetic AMR frames through the speech path and checks the results. AmrSpeechDetector
 * must post a start event, and later an end event, to the listeners of the DsrManager singleton.
 * AmrOutputStream must cut a written byte stream into frames by their headers and hand each frame
 * to its FrameSink. Events are collected in a synchronized list and polled for.
 */
package com.fenvovel.dsr.amr;

import static org.junit.Assert.assertEquals;

import com.fenvovel.dsr.DsrEventListener;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.impl.FrameSink;
import com.fenvovel.threadpool.ThreadPool;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import org.junit.Test;

public class AmrPathTest {

    /** a 12.2 kbit/s speech frame: header byte, 31 bytes */
    private static byte[] speech() {
        // One header byte and 31 data bytes; the data bytes vary as i*37 truncated to a byte, so
        // the frame is not all zeros.
        byte[] frame = new byte[32];
        frame[0] = 0x3C;
        for (int i = 1; i < frame.length; i++) {
            frame[i] = (byte) (i * 37);
        }
        return frame;
    }

    /** a comfort noise (SID) frame: header byte, 5 bytes */
    private static byte[] sid() {
        byte[] frame = new byte[6];
        frame[0] = 0x44;
        return frame;
    }

    private static List<String> listen() {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        // The listener list belongs to the shared singleton, so it is emptied first; otherwise
        // listeners left by earlier tests would also be called.
        DsrManager.getInstance().getListeners().removeAllElements();
        DsrManager.getInstance().getListeners().addElement(new DsrEventListener() {
            public void onEvent(int status, Object param) {
                // Each event is kept as "status:param", for example "0:null" or "1:-3".
                events.add(status + ":" + param);
            }
        });
        return events;
    }

    private static void waitFor(List<String> events, int count) throws InterruptedException {
        // Polls every 10 ms, at most 200 times (about 2 s). It returns quietly on timeout, so the
        // assertEquals that follows reports whatever arrived.
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void speechThenSilenceStartsAndEndsTheUtterance() throws Exception {
        List<String> events = listen();
        AmrSpeechDetector detector = new AmrSpeechDetector(new ThreadPool(1, false, 8), new Hashtable());
        // 20 noise frames come first, then 50 speech frames; after them exactly one event, status
        // 0, is expected.
        for (int i = 0; i < 20; i++) {
            detector.submit(sid());
        }
        for (int i = 0; i < 50; i++) {
            detector.submit(speech());
        }
        waitFor(events, 1);
        assertEquals("[0:null]", events.toString());
        // 60 frames without voice end it
        for (int i = 0; i < 100; i++) {
            detector.submit(sid());
        }
        waitFor(events, 2);
        // The second event has status 1 and carries -3 as its parameter.
        assertEquals("[0:null, 1:-3]", events.toString());
    }

    @Test
    public void theStreamIsCutIntoFramesByTheirHeaders() throws Exception {
        listen();
        final List<Integer> sizes = Collections.synchronizedList(new ArrayList<Integer>());
        AmrOutputStream out = new AmrOutputStream(new Hashtable(), new ThreadPool(1, false, 7), new FrameSink() {
            public void accept(byte[] data) {
                sizes.add(data.length);
            }
        });
        // The six-byte "#!AMR\n" file header comes out as six 1-byte pieces in the expected list.
        out.write("#!AMR\n".getBytes());
        out.write(speech());
        out.write(sid());
        out.write(new byte[] {0x7C}); // no data
        out.write(speech());
        // the 6 header bytes one by one, then whole frames
        assertEquals("[1, 1, 1, 1, 1, 1, 32, 6, 1, 32]", sizes.toString());
        // The stream is closed only after the sizes are checked.
        out.close();
    }
}
