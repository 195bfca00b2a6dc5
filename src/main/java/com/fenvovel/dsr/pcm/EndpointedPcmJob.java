/*
 * Turns 640-byte PCM frames into samples, runs them through an endpointer and forwards speech
 * frames to the encode job. Before speech is detected frames are buffered; when the endpointer
 * first reports INUTT, the buffered frames from its start frame on are replayed to the encode job,
 * and later frames go straight to it. An OUTUTT or END state, or passing maxSilenceMs since speech
 * start, sends notification 1 and stops both jobs. Every analysed frame also produces a level
 * report on the thread pool.
 */
package com.fenvovel.dsr.pcm;

import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.dsr.pcm.endpointer.ArrayMath;
import com.fenvovel.dsr.pcm.endpointer.Endpointer;
import com.fenvovel.dsr.pcm.endpointer.EndpointerState;
import com.fenvovel.dsr.util.TaskScheduler;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;
import java.util.Vector;

class EndpointedPcmJob extends AbstractDsrJob {

    private Endpointer endpointer;

    private EndpointerState state;

    /**
     * Frames seen before speech starts, indexed from the first buffered one; cleared once speech
     * starts.
     */
    private Vector bufferedFrames = new Vector();

    private boolean speechStarted;

    private int speechStartIndex;

    private PcmEncodeJob encodeJob;

    private int[] samples;

    private ThreadPool threadPool;

    private long speechStartTime;

    /**
     * Upper limit, in milliseconds, on time since speech start; parameter key 3 overrides it.
     */
    private long maxSilenceMs = 5000;

    /**
     * Index of the frame being processed; incremented after every call, including ERROR frames and
     * frames of other lengths.
     */
    private int frameCount;

    public EndpointedPcmJob(PcmEncodeJob encodeJob, ThreadPool threadPool, Hashtable params) {
        this.encodeJob = encodeJob;
        this.threadPool = threadPool;
        endpointer = createEndpointer(params);
        endpointer.reset();

        Object sessionTimeoutParam = params.get(ValueCache.boxInt(3));
        if (sessionTimeoutParam != null) {
            // The value must be a Long; any other type throws ClassCastException in the
            // constructor.
            maxSilenceMs = ((Long) sessionTimeoutParam).longValue();
        }
    }

    /**
     * Builds the endpointer from the given parameters, using defaults for missing ones. Thresholds are given in
     * milliseconds and converted to seconds.
     */
    private Endpointer createEndpointer(Hashtable params) {

        Integer samplerateObj = (Integer) params.get(ValueCache.boxInt(4));
        Integer frameWindowObj = (Integer) params.get(ValueCache.boxInt(5));
        Integer frameHopObj = (Integer) params.get(ValueCache.boxInt(6));

        Float startThresholdObj = (Float) params.get(ValueCache.boxInt(7));
        Float endThresholdObj = (Float) params.get(ValueCache.boxInt(8));

        Integer minSpeechFramesObj = (Integer) params
                .get(ValueCache.boxInt(9));
        Integer maxSkippedFramesObj = (Integer) params
                .get(ValueCache.boxInt(10));
        Integer noSpeechThresholdFramesObj = (Integer) params
                .get(ValueCache.boxInt(11));
        Integer speechTimeoutFramesObj = (Integer) params
                .get(ValueCache.boxInt(12));

        int samplerate = samplerateObj == null ? 16000
                : samplerateObj.intValue();
        int frameWindow = frameWindowObj == null ? 20
                : frameWindowObj.intValue();
        int frameHop = frameHopObj == null ? 20 : frameHopObj.intValue();
        // A supplied 25 becomes 0.025, the same as the default, which is used without dividing.
        float startThreshold = startThresholdObj == null ? new Float(
                0.025f) : new Float(startThresholdObj.floatValue() / 1000f);
        float endThreshold = endThresholdObj == null ? new Float(0.025f) : new Float(
                endThresholdObj.floatValue() / 1000f);
        int minSpeechFrames = minSpeechFramesObj == null ? 10
                : minSpeechFramesObj.intValue();
        int maxSkippedFrames = maxSkippedFramesObj == null ? 1000
                : maxSkippedFramesObj.intValue();
        int noSpeechThresholdFrames = noSpeechThresholdFramesObj == null ? 300
                : noSpeechThresholdFramesObj.intValue();
        int speechTimeoutFrames = speechTimeoutFramesObj == null ? 500
                : speechTimeoutFramesObj.intValue();

        return new Endpointer(samplerate, frameWindow, frameHop, startThreshold, endThreshold, maxSkippedFrames,
                minSpeechFrames, noSpeechThresholdFrames, speechTimeoutFrames);
    }

    /**
     * Maps the peak amplitude to a coarse level and reports it.
     */
    private void reportLevel(final int db) {

        // Example: 2500 falls in the third band and is reported as 39; values above 5000 pass
        // through unchanged.
        int intDb = db;

        if (intDb <= 100) {
            intDb = 0;
        } else if (intDb <= 1000) {
            intDb = 19;
        } else if (intDb <= 3000) {
            intDb = 39;
        } else if (intDb <= 5000) {
            intDb = 59;
        }

        TaskScheduler.scheduleCommand(threadPool, intDb);
    }

    protected void processChunk(byte[] data, int offset, int length) {
        // Only 640-byte frames are analysed, that is 320 samples or 20 ms at the default 16000 Hz;
        // any other length just advances frameCount.
        if (length == 640) {
            int length21 = length / 2;
            if (samples == null)
                samples = new int[length21];
            // 16-bit little-endian samples
            for (int i = 0; i < length21; i++) {
                // The high byte is cast through short to carry the sign: bytes 0x34, 0x12 give
                // 4660, and 0xFF, 0xFF give -1.
                samples[i] = (short) (((int) data[i * 2 + 1] & 0xFF) << 8)
                        | (((int) data[i * 2 + 0] & 0xFF) << 0);
            }

            state = endpointer.process(samples);

            int biggestPower = ArrayMath.findKthLargest(samples, 10);

            reportLevel(biggestPower);

            // An ERROR frame is counted but neither buffered nor forwarded.
            if (state == EndpointerState.ERROR) {
                frameCount++;
                return;
            }
            // Only the first INUTT frame comes here; later INUTT frames fall through to the last
            // branch and are forwarded there.
            if (state == EndpointerState.INUTT && !speechStarted) {
                speechStartIndex = endpointer.getStartFrame();
                this.speechStartTime = System.currentTimeMillis();

                TaskScheduler.scheduleNotify(threadPool, 0, null);

                // send the buffered frames from the detected speech start on
                if (speechStartIndex >= 0 && speechStartIndex < bufferedFrames.size()) {
                    for (int i = speechStartIndex; i < bufferedFrames.size(); i++) {
                        encodeJob.submit((byte[]) bufferedFrames.elementAt(i));
                        // Each replayed frame moves the start time back 20 ms, one frame's length,
                        // so the limit counts from the detected start.
                        speechStartTime = speechStartTime - 20L;
                    }
                }
                speechStarted = true;

                bufferedFrames.removeAllElements();

                encodeJob.submit(data);
            } else if (state == EndpointerState.OUTUTT || state == EndpointerState.END) {
                // The current frame is forwarded only when the endpointer marks it as the end
                // frame; frameCount has not yet been incremented here.
                if (endpointer.getEndFrame() == frameCount) {
                    encodeJob.submit(data);
                }
                TaskScheduler.scheduleNotify(threadPool, 1, ValueCache.boxInt(-3));
                encodeJob.stop();
                stop();
            } else {
                if (speechStarted) {
                    // Measured from speech start, not from the last speech, so a long utterance
                    // also reaches this limit; the current frame is still forwarded afterwards.
                    if (System.currentTimeMillis() - speechStartTime > maxSilenceMs) {
                        TaskScheduler.scheduleNotify(threadPool, 1,
                                ValueCache.boxInt(-3));
                        encodeJob.stop();
                        stop();
                    }

                    encodeJob.submit(data);
                } else {
                    bufferedFrames.addElement(data);
                }
            }
        }

        frameCount++;

    }

}
