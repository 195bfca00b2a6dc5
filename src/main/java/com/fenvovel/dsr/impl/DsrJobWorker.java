/*
 * Runs a job's worker loop: it takes queued chunks one at a time in submit order and passes each
 * to processChunk until stop is requested, then discards whatever is still queued. An error from
 * one chunk is logged and the loop moves on to the next.
 */
package com.fenvovel.dsr.impl;

import com.fenvovel.logger.Logger;

import java.io.IOException;

class DsrJobWorker implements Runnable {

    final AbstractDsrJob job;

    DsrJobWorker(AbstractDsrJob job) {
        this.job = job;
    }

    public void run() {

        try {

            do {

                if (job.pendingChunks == null || job.pendingChunks.size() == 0) {
                    if (job.stopRequested) {
                        break;
                    }
                    // The wait is bounded to one second, so the queue and the stop flag are
                    // re-checked at least that often; submit's notify ends it early.
                    synchronized (job.lock) {
                        try {
                            job.lock.wait(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                byte[] data = null;
                synchronized (job.lock) {
                    // The chunk is removed under the lock but processed outside it, so submit is
                    // not blocked while processChunk runs.
                    if (job.pendingChunks != null && job.pendingChunks.size() > 0 && !job.stopRequested) {
                        data = (byte[]) job.pendingChunks.firstElement();
                        job.pendingChunks.removeElementAt(0);
                    } else if (job.stopRequested) {
                        break;
                    }
                }
                if (data != null) {
                    try {
                        if (false) {
                            throw new IOException();
                        }
                        job.processChunk(data, 0, data.length);
                    } catch (IOException e) {
                        Logger.logErrorAt(getClass().getName(), e, "AbstractDsrJob#Run");
                    } catch (RuntimeException e) {
                        Logger.logErrorAt(getClass().getName(), e, "AbstractDsrJob#Run");
                    } finally {
                        data = null;
                    }
                }
            } while (!job.stopRequested);

            synchronized (job.lock) {
                job.pendingChunks.removeAllElements();
            }
        } catch (Throwable e) {
            // Anything else escaping the loop is logged and ends the worker.
            Logger.logError(getClass().getName(), e);
        }
    }

}
