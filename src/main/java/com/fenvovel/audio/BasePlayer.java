package com.fenvovel.audio;

import com.fenvovel.threadpool.ThreadPool;

/**
 * What the prompt player and the recorder share: they run their work on a thread pool, and can
 * be asked whether they are busy and be stopped.
 */
public abstract class BasePlayer
{
    protected ThreadPool threadPool;

    protected BasePlayer(ThreadPool threadPool)
    {
        this.threadPool = threadPool;
    }

    public abstract boolean isPlaying();

    public abstract void stop();
}
