/*
 * Collects bytes written to the stream into 640-byte frames and submits each to the endpoint job,
 * which forwards speech to the encode job, whose output goes to the sink.
 */
package com.fenvovel.dsr.pcm;

import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.dsr.impl.DsrOutputStream;
import com.fenvovel.dsr.impl.FrameSink;
import com.fenvovel.logger.Logger;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Hashtable;

public class PcmOutputStream extends DsrOutputStream {
    private FrameSink sink;

    private int byteCount;

    private byte[] frameBuffer;

    public PcmOutputStream(Hashtable aParams, ThreadPool aThreadPool, FrameSink aSink) {
        super(aParams, aThreadPool);

        byteCount = 0;
        frameBuffer = new byte[640];
        sink = aSink;

        // Order matters: createEndpointJob casts and passes encodeJob, so the encode job must
        // exist first.
        encodeJob = createEncodeJob();
        endpointJob = createEndpointJob();
    }

    protected AbstractDsrJob createEncodeJob() {
        return new PcmEncodeJob(sink);
    }

    protected AbstractDsrJob createEndpointJob() {
        return new EndpointedPcmJob((PcmEncodeJob) encodeJob, threadPool, params);
    }

    /**
     * Collects bytes into 640-byte frames and hands each full frame to the endpoint job.
     */
    public void write(int aB) {

        if (byteCount >= 640) {
            // A new array per frame, because the submitted one is queued by reference and may
            // still be pending on the worker; the 641st byte starts a fresh array.
            frameBuffer = new byte[640];

            byteCount = 0;
        }

        frameBuffer[byteCount] = (byte) aB;
        ++byteCount;

        if (byteCount == 640) {

            if (Logger.debugEnabled) {
                Logger.logDetailed(0, getClass().getName(), "", null, new Object[] { "marts_add_frame_buffer", frameBuffer }, true);
            }

            endpointJob.submit(frameBuffer);
        }
    }
}
