package com.fenvovel.audio;

import com.fenvovel.data.dao.serverproxy.ServerProxyDao;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.media.MediaEventListener;
import com.fenvovel.media.MediaFactory;
import com.fenvovel.media.MediaSource;
import com.fenvovel.threadpool.TaskLoop;

/**
 * Plays prompts: each play call queues its chunks on the thread pool, and they are played one
 * after another through a player that the media factory creates (AMR chunks are first joined
 * into one stream). A chunk without inline data is read from the audio store by its id.
 */
public class AudioPlayer extends BasePlayer
{
    protected MediaFactory mediaFactory;
    protected ServerProxyDao audioStore;
    protected String mimeType;

    private boolean playbackFlag = true;
    /** play calls queued or running */
    private int pending;
    /** raised by stop; queued plays of an older generation are dropped */
    private int generation;
    private MediaSource current;

    public AudioPlayer(MediaFactory mediaFactory, com.fenvovel.threadpool.ThreadPool threadPool, ServerProxyDao audioStore, String mimeType)
    {
        super(threadPool);
        this.mediaFactory = mediaFactory;
        this.audioStore = audioStore;
        this.mimeType = mimeType;
    }

    /**
     * With the flag off, play calls play nothing (during a phone call, for one).
     */
    public void setPlaybackFlag(boolean on)
    {
        playbackFlag = on;
    }

    public void play(String name, AudioChunk[] chunks, long sampleRate)
    {
        play(name, chunks, sampleRate, null);
    }

    public void playChunk(String name, AudioChunk chunk, long sampleRate)
    {
        play(name, new AudioChunk[] {chunk}, sampleRate, null);
    }

    /**
     * Queues the chunks; the callback hears when they are done, or at once when nothing is
     * played. The sample rate is carried by the MP3 data itself and not needed here.
     */
    public void play(String name, AudioChunk[] chunks, long sampleRate, PlaybackCallback callback)
    {
        if (!playbackFlag || chunks == null || chunks.length == 0)
        {
            if (callback != null)
            {
                callback.onComplete();
            }
            return;
        }
        synchronized (this)
        {
            pending++;
            threadPool.submit(new PlayTask(chunks, callback, generation));
        }
    }

    public synchronized boolean isPlaying()
    {
        return pending > 0;
    }

    /**
     * Stops the chunk being played and drops the plays that are queued.
     */
    public void stop()
    {
        MediaSource playing;
        synchronized (this)
        {
            generation++;
            playing = current;
            notifyAll();
        }
        if (playing != null)
        {
            try
            {
                playing.stop();
            }
            catch (Throwable t)
            {
                // already stopped or never started
            }
        }
    }

    private byte[] dataOf(AudioChunk chunk)
    {
        if (chunk == null)
        {
            return null;
        }
        byte[] data = chunk.getData();
        if (data == null && chunk.getId() >= 0 && audioStore != null)
        {
            data = audioStore.getAudio(chunk.getId());
        }
        return data;
    }

    /**
     * Plays one chunk and waits until its player reports the end or an error, or stop is called.
     */
    private void playOne(byte[] data, int gen)
    {
        final boolean[] done = new boolean[1];
        MediaSource source = mediaFactory.createPlayer(data, mimeType);
        source.setMediaEventListener(new MediaEventListener()
        {
            public void onMediaEvent(MediaSource mediaSource, String eventName, Object param)
            {
                if ("on_completion".equals(eventName) || "on_error".equals(eventName))
                {
                    synchronized (AudioPlayer.this)
                    {
                        done[0] = true;
                        AudioPlayer.this.notifyAll();
                    }
                }
            }
        });
        synchronized (this)
        {
            if (gen != generation)
            {
                try
                {
                    source.release();
                }
                catch (Throwable t)
                {
                    // nothing more to free
                }
                return;
            }
            current = source;
        }
        try
        {
            source.prepare();
            source.load();
            source.start();
            synchronized (this)
            {
                while (!done[0] && gen == generation)
                {
                    wait();
                }
            }
        }
        catch (Throwable t)
        {
            // a chunk that can't be played is skipped
        }
        finally
        {
            synchronized (this)
            {
                current = null;
            }
            try
            {
                source.stop();
            }
            catch (Throwable t)
            {
                // stopped already
            }
            try
            {
                source.release();
            }
            catch (Throwable t)
            {
                // nothing more to free
            }
        }
    }

    private class PlayTask implements TaskLoop
    {
        private final AudioChunk[] chunks;
        private final PlaybackCallback callback;
        private final int gen;

        PlayTask(AudioChunk[] chunks, PlaybackCallback callback, int gen)
        {
            this.chunks = chunks;
            this.callback = callback;
            this.gen = gen;
        }

        public void run(int workerId)
        {
            try
            {
                if ("audio/amr".equals(mimeType))
                {
                    // AMR prompts are joined into one stream and played at once
                    AudioChunk[] resolved = new AudioChunk[chunks.length];
                    for (int i = 0; i < chunks.length; i++)
                    {
                        resolved[i] = AudioChunkFactory.getInstance().createChunk(dataOf(chunks[i]));
                    }
                    byte[] merged = new HeaderAudioChunkMerger().mergeChunks(resolved);
                    if (merged != null)
                    {
                        playOne(merged, gen);
                    }
                }
                else
                {
                    for (int i = 0; i < chunks.length && !isStopped(); i++)
                    {
                        byte[] data = dataOf(chunks[i]);
                        if (data != null)
                        {
                            playOne(data, gen);
                        }
                    }
                }
            }
            finally
            {
                synchronized (AudioPlayer.this)
                {
                    pending--;
                }
                if (callback != null)
                {
                    callback.onComplete();
                }
            }
        }

        public void stop()
        {
            AudioPlayer.this.stop();
        }

        public boolean isStopped()
        {
            synchronized (AudioPlayer.this)
            {
                return gen != generation;
            }
        }
    }
}
