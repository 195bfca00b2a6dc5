package com.fenvovel.audio;

import com.fenvovel.media.MediaFactory;
import com.fenvovel.threadpool.ThreadPool;
import java.io.OutputStream;

/**
 * Records the user's voice: each recording runs as an AudioRecorder on the thread pool, writing
 * into the stream it is given, in the format set last.
 */
public class VoiceRecorder extends BasePlayer
{
    protected MediaFactory recorderFactory;
    protected String recordFormat;
    private AudioRecorder recorder;

    public VoiceRecorder(MediaFactory recorderFactory, ThreadPool threadPool, String recordFormat)
    {
        super(threadPool);
        this.recorderFactory = recorderFactory;
        this.recordFormat = recordFormat;
    }

    public void setMimeType(String mimeType)
    {
        recordFormat = mimeType;
    }

    /**
     * Starts a recording that ends when stop is called or after timeoutMillis (0: no limit).
     */
    public void startRecording(long timeoutMillis, OutputStream output, AudioEventListener listener)
    {
        AudioRecorder next = new AudioRecorder(recordFormat, timeoutMillis, output, listener, this);
        synchronized (this)
        {
            recorder = next;
        }
        threadPool.submit(next);
    }

    public synchronized boolean isPlaying()
    {
        return recorder != null && recorder.running;
    }

    public void stop()
    {
        AudioRecorder current;
        synchronized (this)
        {
            current = recorder;
        }
        if (current != null)
        {
            current.stop();
        }
    }
}
