/*
 * Runs the filtering for a TextFilter. It sleeps while no request is queued, waits out a debounce
 * while parent.dirty keeps being set, and filters the newest queued request outside the locks. It
 * publishes the result only if that request is still the newest, then clears the queue. The loop
 * ends on requestStop or after 10 seconds without a request, and any Throwable is logged and ends
 * the thread. parent.results and the request snapshot are read under resultLock, and the waits use
 * requestLock.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.logger.Logger;

class UpdateThread extends Thread {

    final TextFilter parent;

    volatile boolean stopRequested = false;

    UpdateThread(TextFilter parent, String name) {
        super(name);
        this.parent = parent;
    }

    public void requestStop() {
        stopRequested = true;
    }

    @Override
    public void run() {
        try {
            int sz;
            FilterRequest current;
            FilterResult result;

            requestLoop: while (!stopRequested) {

                if (stopRequested) {
                    break;
                }

                // With nothing queued, waits up to 10 seconds for a notify on requestLock.
                if (parent.results == null || parent.results.size() <= 0) {
                    synchronized (parent.requestLock) {
                        try {
                            parent.requestLock.wait(10000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }

                // Ends the thread once the last request is more than 10 seconds old.
                if (stopRequested
                        || System.currentTimeMillis() - parent.lastRequestTime > 10000) {
                    break;
                }

                // Debounce: each pass clears dirty and waits delay ms, so filtering starts only
                // after a wait during which dirty stayed false.
                while (parent.dirty && parent.delay > 0) {
                    synchronized (parent.requestLock) {
                        parent.dirty = false;
                        try {
                            parent.requestLock.wait(parent.delay);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
                synchronized (parent.resultLock) {
                    sz = parent.results.size();
                    if (sz <= 0) {
                        continue requestLoop;
                    }
                    current = (FilterRequest) parent.results.elementAt(sz - 1);
                }

                // Runs without holding any lock, so new requests can be queued while filtering.
                result = parent.doFilter(current);

                if (stopRequested) {
                    break;
                }

                synchronized (parent.resultLock) {
                    sz = parent.results.size();
                    if (sz <= 0) {
                        continue requestLoop;
                    }
                    FilterRequest request = (FilterRequest) parent.results.elementAt(sz - 1);

                    // A newer request arrived during doFilter, so this result is dropped and the
                    // loop filters the newest one next.
                    if (current.time != request.time) {
                        continue requestLoop;
                    }

                    // Older requests are discarded because only the newest one's result is
                    // published.
                    parent.results.removeAllElements();
                }

                if (stopRequested) {
                    break;
                }

                if (result != null) {
                    // The result is tagged with the text of the request it answers.
                    result.text = current.text;
                    parent.publish(result);
                    if (stopRequested) {
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.logException(getClass().getName(), t);
        }
    }
}
