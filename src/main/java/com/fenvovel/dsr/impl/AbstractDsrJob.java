package com.fenvovel.dsr.impl;

import java.util.Vector;

/**
 * Base for jobs that feed queued byte chunks, in submit order, to processChunk on a single worker
 * thread.
 */
public abstract class AbstractDsrJob {

    Vector pendingChunks = new Vector();

    Object lock = new Object();

    protected boolean threadRunning;

    public void writeByte(int data) {
        byte[] dataBuf = new byte[1];
        dataBuf[0] = (byte) data;
        submit(dataBuf);
        dataBuf = null;
    }

    /**
     * Queues a chunk and starts the worker thread if it is not running.
     * 
     * @param data
     */
    public void submit(byte[] data) {

        // A worker is started only while none is marked running. stop clears the mark, so a later
        // submit starts a fresh worker once the previous one has finished.
        synchronized (startLock) {
            if (!threadRunning) {
                Thread oldThread = workerThread;
                boolean onOldWorker = oldThread == Thread.currentThread();
                if (oldThread != null && !onOldWorker) {
                    try {
                        oldThread.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                threadRunning = true;
                stopRequested = false;
                if (!onOldWorker) {
                    workerThread = new Thread(new DsrJobWorker(this));
                    workerThread.start();
                }
            }
        }
        synchronized (lock) {
            pendingChunks.addElement(data);
            lock.notify();
        }
    }

    private final Object startLock = new Object();

    private Thread workerThread;

    protected boolean stopRequested;

    protected abstract void processChunk(byte[] aData, int aStartOffset, int aLength);

    public void stop() {
        stopRequested = true;
        synchronized (lock) {
            lock.notify();
        }
        threadRunning = false;
    }

}
