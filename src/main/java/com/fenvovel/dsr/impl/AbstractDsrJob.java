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

        synchronized (lock) {
            pendingChunks.addElement(data);
            lock.notify();
        }
        // A worker is started only while none is marked running. stop clears the mark, so a later
        // submit starts a fresh worker.
        if (!threadRunning) {
            threadRunning = true;
            stopRequested = false;
            Thread newThread = new Thread(new DsrJobWorker(this));
            newThread.start();
        }
    }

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
