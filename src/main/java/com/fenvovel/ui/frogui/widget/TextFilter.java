package com.fenvovel.ui.frogui.widget;

import java.util.Vector;

/**
 * Filter works in a separate thread, derived classes
 * just override two methods doFilter() and publish().
 */
public abstract class TextFilter {

    /** Worker thread. */
    private UpdateThread thread;

    /** Pending filter requests. */
    protected Vector results;


    /** Locks concurrent access. */
    final Object resultLock = new Object();

    /** Lock used to wake the worker thread. */
    final Object requestLock = new Object();

    /** Mark whether current filter is invalid. */
    boolean dirty = false;

    /** Filter delay time. */
    int delay = 500;

    /** Last time of receiving request. */
    long lastRequestTime = -1L;


    /**
     * Stops the worker thread.
     */
    public void stop() {
        // stop current request
        dirty = false;
        // Clears dirty, asks the worker to stop, and wakes it if it is waiting on requestLock.
        if (thread != null) {
            thread.requestStop();
            synchronized (requestLock) {
                requestLock.notifyAll();
            }
        }
    }


    /**
     * Do the filter job; will be run in a separate thread. All derived class
     * should implement this method for their own funciton.
     *
     * @param req request data
     * @return result data
     */
    protected abstract FilterResult doFilter(FilterRequest req);


    /**
     * Show filter result data.
     * @param result filter result data
     */
    protected abstract void publish(FilterResult result);


    /**
     * Sets delay.
     *
     * @param ms Period in millisecond.
     */
    public void setDelay(int ms) {
        // Non-positive values are ignored, keeping the previous delay (500 by default).
        if (ms > 0) {
            delay = ms;
        }
    }


    /**
     * Requests to filter the text.
     *
     * @param s Filtered text.
     */
    public final void request(String s) {
        lastRequestTime = System.currentTimeMillis();
        // start the loop thread
        if (thread == null || !thread.isAlive()) {
            // A thread is started on the first request, or after the previous one has ended, so a
            // request after stop starts a new worker.
            thread = new UpdateThread(this, "Filter");
            thread.start();
        }
        if (results == null) {
            results = new Vector();
        }

        // add request
        FilterRequest req = new FilterRequest();
        req.text = s;
        req.time = System.currentTimeMillis();
        // Only the newest request is kept. Older pending requests are dropped under resultLock.
        synchronized (resultLock) {
            results.removeAllElements();
            results.addElement(req);
        }

        // dirty is set only after the request is queued, then the worker is woken.
        dirty = true;
        synchronized (requestLock) {
            requestLock.notifyAll();
        }
    }


}
