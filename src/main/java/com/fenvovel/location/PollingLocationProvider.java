package com.fenvovel.location;

import com.fenvovel.logger.Logger;

/**
 * Polls for fixes on its own thread. start records the interval, listener and timeout and launches
 * the thread if none is running. run repeatedly calls fetchFix, hands each fix to the listener and
 * waits interval milliseconds on lock. stop sets the stopped flag, drops the listener and notifies
 * lock so the wait ends early. The state value is 1 while starting or after an error, 2 after a
 * fix and 0 after an empty read or shutdown; the listener hears of it only when it changes.
 */
public abstract class PollingLocationProvider extends BaseLocationProvider
    implements
      java.lang.Runnable {


  protected boolean running, stopped;

  protected long interval;

  private int timeout = 30;

  protected LocationProviderListener listener;

  protected GpsFix lastFix;

  private Object lock = new Object();

  protected int state = 1;

  public PollingLocationProvider(String name) {
    super(name);
  }

  private void setState(int state) {
    // The listener is called only on a real change, and its exceptions are logged rather than
    // thrown, so the polling loop keeps going.
    if (this.state != state) {
      if (listener != null) {
        try {
          listener.onStateChanged(this, state);
        } catch (Throwable e) {
          Logger.logException(getClass().getName(), e);
        }
      }
    }
    this.state = state;
  }

  protected abstract GpsFix readFix(int timeout) throws ProviderException;

  @Override
  protected void stop() {
    this.stopped = true;
    this.listener = null;
    // Taking lock blocks while readFix is running inside the loop, so stop returns only after the
    // current read ends.
    synchronized (lock) {
      lock.notify();
    }
  }

  @Override
  protected void start(long minTime, float minDistance, int timeout, int maxAge,
      LocationProviderListener listener) {
    this.interval = minTime;
    this.listener = listener;
    // The given timeout is in milliseconds (GpsService asks for 32000); fetchFix takes seconds.
    this.timeout = timeout / 1000;
    this.stopped = false;

    // Interval has a floor of 1000 ms; minTime 0 gives a poll about once a second.
    if (this.interval < 1000) {
      this.interval = 1000;
    }

    // A second start while the thread runs updates interval, listener and timeout in place; if it
    // comes right after stop, before the loop has seen the flag, the same thread simply keeps
    // polling.
    if (!running) {
      running = true;
      new Thread(this, "-MockLocationProvider-").start();
    }
  }

  protected final GpsFix fetchFix(int timeouot) throws ProviderException {
    // Turns seconds back into milliseconds, so a start timeout of 1500 becomes 1 and then 1000
    // here, losing the sub-second part.
    int timeout = timeouot * 1000;
    return readFix(timeout);
  }

  @Override
  public void run() {
    running = true;
    setState(1);
    while (!stopped) {
      // The read runs while holding lock, and wait releases it, so stop can only notify during the
      // pause between polls.
      synchronized (lock) {
        try {
          GpsFix fix = fetchFix(timeout);
          if (fix == null) {
            setState(0);
          } else {
            fix.setValid(true);
            setState(2);
            lastFix = fix;
            if (listener != null) {
              listener.onFixReceived(this, fix);
            }
          }
        } catch (Throwable e) {
          Logger.logException(getClass().getName(), e);
          setState(1);
        }

        try {
          lock.wait(interval);
        } catch (Throwable e) {
          Logger.logException(getClass().getName(), e);
        }
      }
    }
    setState(0);
    running = false;

  }
}
