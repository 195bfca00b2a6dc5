/*
 * Abstract output stream that owns an encode job and an endpoint job, which subclasses create.
 * startRecording passes this stream to the playback manager's wav player as the recording target,
 * and close stops whichever jobs are set.
 */
package com.fenvovel.dsr.impl;

import com.fenvovel.audio.AudioEventListener;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.threadpool.ThreadPool;

import java.io.OutputStream;
import java.util.Hashtable;

public abstract class DsrOutputStream extends OutputStream {

    protected AbstractDsrJob encodeJob;

    protected AbstractDsrJob endpointJob;

    protected ThreadPool threadPool;

    protected Hashtable params;

    public DsrOutputStream(Hashtable aParams, ThreadPool aThreadPool) {
        threadPool = aThreadPool;
        params = aParams;
    }

    public void startRecording(long aTimestamp, AudioEventListener aAudioListner) {
        Logger.log(0, getClass().getName(), "", new Object[] { "marts_start_record_streamer" });

        AudioPlaybackManager.getInstance().getWavPlayer().startRecording(aTimestamp, this, aAudioListner);
    }

    /**
     * Either job may be null if a subclass did not create it.
     */
    public void close() {
        if (encodeJob != null)
            encodeJob.stop();
        if (endpointJob != null)
            endpointJob.stop();
    }
}
