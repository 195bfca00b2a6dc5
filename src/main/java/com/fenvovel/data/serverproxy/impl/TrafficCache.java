package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxyDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;

/**
 * Keeps the audio clips that traffic answers bring: a clip that comes with its data is stored at
 * once, one that comes with an id only is queued on the missing-audio source. commit() hands the
 * fetch of the queued ids to the scheduler's thread.
 */
public class TrafficCache implements Task {
    private TaskScheduler scheduler;
    private MissingAudioSource source;
    private long lastRun;

    public TrafficCache(TaskScheduler scheduler, MissingAudioSource source) {
        this.scheduler = scheduler;
        this.source = source;
    }

    /** Stores or queues each clip of the buffer and of its children. */
    public void cacheAudio(AudioBuffer buffer) {
        AudioChunk chunk = buffer.getChunk();
        if (chunk != null && chunk.getId() >= 0) {
            ServerProxyDao dao = MiscDao.getInstance().getServerProxyDao();
            if (chunk.getData() != null) {
                dao.storeAudio(chunk.getId(), chunk.getData());
            } else {
                source.addMissingId(chunk.getId());
            }
        }
        for (int i = 0; i < buffer.getChildCount(); i++) {
            cacheAudio(buffer.getChild(i));
        }
    }

    /** Sends the queued ids once, on the scheduler's thread. */
    public void commit() {
        scheduler.addTask(this);
    }

    @Override
    public void execute(long now) {
        scheduler.removeTask(this);
        source.sendPending();
    }

    @Override
    public void setLastRun(long now) {
        lastRun = now;
    }

    @Override
    public long getLastRun() {
        return lastRun;
    }

    @Override
    public long getInterval() {
        return 0;
    }
}
