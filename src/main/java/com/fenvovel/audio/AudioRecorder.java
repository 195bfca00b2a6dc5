/*
 * Records audio into an output stream using a recording that the VoiceRecorder's factory builds,
 * running as a task loop on one thread while other threads may stop or cancel it. run holds the
 * shared lock through every setup step, checks the stopped flag between steps, then waits on that
 * lock for up to timeoutMillis. stop sets the flag and notifies the lock to end the wait early,
 * and an "on_error" media event calls stop. The finally block tries to stop and release the
 * recording and tell the listener, each step guarded so one failure does not skip the rest.
 * cancelAndWait marks the run cancelled, stops it, then polls the running flag for up to two
 * seconds.
 */
package com.fenvovel.audio;

import com.fenvovel.logger.Logger;
import com.fenvovel.media.MediaEventListener;
import com.fenvovel.media.MediaSource;
import com.fenvovel.media.RecordingBase;
import com.fenvovel.threadpool.TaskLoop;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 *Defines the AudioRecorder.java
 *@ingroup audioproject
 *@brief defines the audio recording. Each instance records the audio of one
 *request into an output stream.
 *Supports listners to audio recording
 *
 */
class AudioRecorder implements MediaEventListener, TaskLoop
{
    /**
     * Passed straight to lock.wait, so zero means waiting until notified with no timeout.
     */
    protected long timeoutMillis;
    protected String path;
    protected OutputStream output;
    /**
     * Set only by cancelAndWait; with stopped also set, run still flushes the recording and leaves
     * the output stream open.
     */
    protected boolean cancelled = false;
    protected boolean stopped = false;
    /**
     * Volatile because cancelAndWait polls it from another thread.
     */
    protected volatile boolean running = false;
    /**
     * Monitor for both the setup steps in run and the wait/notify pair between run and stop.
     */
    protected Object lock;
    protected AudioEventListener source;
    protected VoiceRecorder voiceRecorder;


    /**
    * AudioRecoder() constructor
    * @param path audio formatted path
    * @param timeoutMillis audio duration
    * @param output output stream
    * @param source set of audio event listener
    * @param voiceRecorder provides the recording and its format
    */
    public AudioRecorder(String path, long timeoutMillis, OutputStream output,
                    AudioEventListener source,
                    VoiceRecorder voiceRecorder)
    {
        lock = new Object();

        this.path = path;
        this.timeoutMillis = timeoutMillis;
        this.output = output;
        // A null stream is replaced by an in-memory buffer so the recording always has somewhere
        // to write.
        if(this.output == null)
        {
            this.output = new ByteArrayOutputStream();
        }
        this.source = source;
        this.voiceRecorder = voiceRecorder;
    }


    /**
    * Stops the recording and wakes up the waiting recording thread.
    */
    @Override
    public void stop()
    {
        // Because run keeps the lock from setup until lock.wait, a stop from another thread blocks
        // here until run is waiting or has left the block.
        synchronized(lock)
        {
            stopped = true;
            lock.notify();
        }
    }


    /**
     * Overrides @a run method
     * @param tid
     *
     */
    @Override
    public void run(int tid)
    {
        RecordingBase recording = null;
        // Set before any work so that cancelAndWait keeps polling while setup is still in
        // progress.
        running = true;
        try
        {
            synchronized(lock)
            {
                if(source != null)
                {
                    try
                    {
                        // Listener exceptions are logged and swallowed so the recording still
                        // starts.
                        source.onStart();
                    }
                    catch(Throwable e)
                    {
                        Logger.log(getClass().getName(), e);
                    }
                }

                recording = voiceRecorder.recorderFactory.createRecorder(voiceRecorder.recordFormat);

                if(stopped)
                {
                    return;
                }

                recording.setOutputStream(output);

                if(stopped)
                {
                    return;
                }

                recording.setMediaEventListener(this);

                if(stopped)
                {
                    return;
                }

                recording.prepare();

                if(stopped)
                {
                    return;
                }

                recording.load();

                if(stopped)
                {
                    return;
                }

                recording.start();

                if(stopped)
                {
                    return;
                }

                // Releases the lock while waiting, which is what lets stop take it and notify; it
                // returns on notify or on timeout.
                lock.wait(timeoutMillis);

                // A plain stop returns without flushing, while a timeout or a cancel goes on to
                // flush what was recorded.
                if(stopped && !cancelled)
                {
                    return;
                }

                recording.flush();
            }
        }
        catch(Exception e)
        {
            Logger.log(getClass().getName(), e);
        }
        finally
        {
            // Only a plain stop closes the stream; a cancelled run leaves it open.
            if(stopped && !cancelled)
            {
                try
                {
                    recording.getOutputStream().close();
                }
                catch(Exception e)
                {
                    Logger.log(getClass().getName(), e);
                }
            }

            try
            {
                // stop and release each sit in their own try so that a failure in one still lets
                // the other and onStop run.
                recording.stop();
            }
            catch(Exception e)
            {
                Logger.log(getClass().getName(), e);
            }

            try
            {
                recording.release();
            }
            catch(Exception e)
            {
                Logger.log(getClass().getName(), e);
            }
            if(source != null)
            {
                try
                {
                    source.onStop();
                }
                catch(Throwable e)
                {
                    Logger.log(getClass().getName(), e);
                }
            }
        }

        running = false;
    }

    @Override
    public void onMediaEvent(MediaSource source, String message, Object data)
    {
        // Only "on_error" is handled; it ends the wait early and closes the stream as a plain stop
        // does.
        if("on_error".equals(message))
        {
            stop();
        }
    }

    /**
     * Overrides the @a isStopped method
     *
     */
    @Override
    public boolean isStopped()
    {
        return stopped;
    }

    /**
     * Cancels and wait
     */
    public void cancelAndWait()
    {
        cancelled = true;
        stop();
        long stamp = System.currentTimeMillis();
        // Polls every 50 ms for at most 2000 ms, so this returns even if run has not finished.
        while(running && (System.currentTimeMillis() - stamp < 1000 * 2))
        {
            try
            {
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
                Logger.log(getClass().getName(), e);
            }
        }
    }
}
