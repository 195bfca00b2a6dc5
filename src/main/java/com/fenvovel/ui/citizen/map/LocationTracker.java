/*
 * Polls the location provider once per scheduler interval while running, moves the map's vehicle
 * marker and forwards each result to an optional LocationListener2. start registers the single
 * instance with TaskScheduler, whose execute calls pollLocation unless stopped. pollLocation
 * prefers a flagged fix, falls back to a network fix, and when both vanish posts the last known
 * position and sends the listener null. start, stop, pause, resume and restart hold the instance
 * monitor, while reset and pollLocation share the separate lock object.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.location.GpsFix;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;

public class LocationTracker implements Task
{
    /**
     * Read by getInterval as the scheduler period, so changing it affects later scheduling.
     */
    public static int                UPDATE_INTERVAL = 1000;
    private static LocationTracker   INSTANCE        = new LocationTracker();

    private LocationListener2        listener        = null;

    private long                     lastFixTime     = -1L;
    private boolean                  stopped         = true;

    /**
     * Starts true, so hasLocation reports a location before the first poll.
     */
    private boolean                  fixValid        = true;
    private boolean                  usingNetwork    = false;

    private long                     timeout         = 8000;
    /**
     * Time of the last flagged fix, or of the first miss after reset; the timeout is measured from
     * it.
     */
    private long                     firstFixTime    = -1;
    /**
     * Package-private so LocationUpdateTask can store and reuse the bearing of the last moving
     * fix.
     */
    int                              lastBearing     = 0;
    private boolean                  timedOut        = false;
    private boolean                  enabled         = true;
    private Object                   lock            = new Object();


    private LocationTracker()
    {

    }


    public static LocationTracker getInstance()
    {
        return INSTANCE;
    }


    @Override
    public long getInterval()
    {
        return UPDATE_INTERVAL;
    }


    @Override
    public void execute(long timestamp)
    {
        // pause leaves the task registered, so execute keeps being called but polls nothing until
        // resume.
        if (!stopped)
        {
            pollLocation();
        }
    }


    public void onLocation(GpsFix loc)
    {
        // pass the gpsLocation
        if (enabled)
        {
            LocationUpdateTask locationUpdateTask = new LocationUpdateTask(this, loc);
            MapController.refreshStyle().postRunnable(locationUpdateTask);
        }
        if (listener != null)
        {
            listener.onEvent(loc);
        }
    }


    public void setListener(LocationListener2 listener)
    {
        this.listener = listener;
    }


    public synchronized void start(boolean enable)
    {
        this.enabled = enable;
        // While already running, a call only updates enabled.
        if (stopped)
        {
            if (this.enabled)
            {
                MapController.refreshStyle().postRunnable(new LastKnownPositionTask(this));
            }
            stopped = false;
            // register with the scheduler for periodic polling
            TaskScheduler.getInstance().addTask(this);
        }
    }


    public synchronized void stop()
    {
        // Unlike pause, this unregisters from the scheduler and clears the fix state.
        stopped = true;
        TaskScheduler.getInstance().removeTask(this);
        reset();
    }


    @Override
    public void setLastRun(long timestamp)
    {
        lastFixTime = timestamp;
    }


    public synchronized void pause()
    {
        stopped = true;
    }


    public synchronized void resume()
    {
        stopped = false;
    }


    @Override
    public long getLastRun()
    {
        return lastFixTime;
    }


    public void reset()
    {
        synchronized (lock)
        {
            lastFixTime = -1;
            fixValid = true;
            usingNetwork = false;
            timeout = 8000;
            firstFixTime = -1;
            timedOut = false;
        }
    }


    public synchronized void restart()
    {
        reset();
        if (stopped)

        {
            start(enabled);
        }
    }


    public void pollLocation()
    {

        synchronized (lock)
        {
            GpsFix lastLoc = LocationProvider3.getInstance()
                    .getFlaggedLocationWithDefaultTimes(1, true);
            // A flagged fix restores normal state and restarts the timeout clock from now.
            if (lastLoc != null)
            {
                onLocation(lastLoc);
                fixValid = true;
                usingNetwork = false;
                firstFixTime = System.currentTimeMillis();
            }
            else
            {
                lastLoc = LocationProvider3.getInstance().getLocationWithDefaultTimes(2);
                if (firstFixTime == -1)
                {
                    firstFixTime = System.currentTimeMillis();
                }
                if (lastLoc != null)
                {
                    onLocation(lastLoc);
                    // timedOut is raised only on the switch into network mode, not on every
                    // network fix.
                    if (listener != null && !usingNetwork)
                    {
                        timedOut = true;
                    }
                    fixValid = false;
                    usingNetwork = true;
                }
                else if (fixValid || usingNetwork)
                {
                    // Both flags end false, so later empty polls skip this block until a fix
                    // returns.
                    fixValid = false;
                    usingNetwork = false;
                    if (enabled)
                    {
                        postLastKnownPosition();
                    }
                    if (listener != null)
                    {
                        listener.onEvent(null);
                        timedOut = true;
                    }
                }
                if (timedOut)
                {
                    // Example: last flagged fix at 10000 ms with timeout 8000, so onReset fires on
                    // the first poll after 18000 ms.
                    if (System.currentTimeMillis() - firstFixTime > timeout)
                    {
                        timedOut = false;
                        if (listener != null)
                        {
                            listener.onReset();
                        }
                    }
                }
            }
        }
    }


    public boolean hasLocation()
    {
        return fixValid || usingNetwork;
    }


    public boolean isUsingNetwork()
    {
        return usingNetwork;
    }


    public void postLastKnownPosition()
    {
        LastKnownPositionResetTask lastKnownePositionTask = new LastKnownPositionResetTask(this);
        MapController.refreshStyle().postRunnable(lastKnownePositionTask);
    }

}
