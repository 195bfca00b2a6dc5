package com.fenvovel.module.adjuggler;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;

import java.util.Vector;

/**
 * <p>
 * This class manages the loading dots animator.
 * 
 */
public class LoadingDotsAnimator implements Task
{

    // the last time the dots are updated
    protected long lastUpdate = -1L;

    // the dots pointer to decide the dots
    protected int dotCount = 0;

    // the base text of the loading message
    protected String baseText = "";

    // the target dots needs animator
    protected Vector targets = new Vector();

    public LoadingDotsAnimator()
    {
        baseText = ResourceManager.getInstance().getStrings().getString(5012,"common");
        // Keeps all but the last three characters so the animator can append its own 0 to 3 dots.
        // The string must be at least three characters long, or substring throws.
        baseText = baseText.substring(0,baseText.length() - 3);
    }

    /**
     * The interval for loading dots animation
     * 
     * @return animation intervals in millisecond
     */
    @Override
    public long getInterval()
    {
        // Four steps at 500 ms make a full dot cycle last 2 seconds.
        return 500;
    }

    /**
     * Add it to task scheduler
     */
    public void start()
    {
        TaskScheduler.getInstance().addTask(this);
    }

    /**
     * Advance the dots and update the targets
     * 
     * @param millis
     */
    @Override
    public void execute(long millis)
    {

        // dotCount runs 1, 2, 3, 0, so the first tick shows one dot and every fourth tick shows
        // the bare base text.
        dotCount++;
        dotCount %= 4;

        // A fresh buffer on each tick, shared by every target of that tick.
        StringBuffer buffer = new StringBuffer(baseText);
        for (int i = 0; i < dotCount; i++)
        {
            buffer.append(".");
        }

        // The cast holds because updateTargets only ever adds MiniMapTimeItem objects.
        for (int i = 0; i < targets.size(); i++)
        {
            ((MiniMapTimeItem) targets.get(i)).setTextBuffer(buffer);
        }
    }

    /**
     * Collects the expanded items whose texts are still missing as animation targets.
     */
    public void updateTargets(MiniMapTimeItem eta,String etaUnit,String anticipatedTime,MiniMapTimeItem remainder,
            String remainderUnit,String trackerStatus)
    {

        // clear the targets
        targets.clear();

        // add eta target
        if (eta != null && eta.isExpanded())
        {
            // An item is animated only while expanded and missing its unit or its time; an item
            // with both is left alone.
            if (etaUnit == null || anticipatedTime == null)
            {
                targets.add(eta);
            }
        }

        // add remainder target
        if (remainder != null && remainder.isExpanded())
        {
            // Same rule for the remainder item.
            if (remainderUnit == null || trackerStatus == null)
            {
                targets.add(remainder);
            }
        }

    }

    /**
     * Remove it from the scheduler
     */
    public void stop()
    {
        TaskScheduler.getInstance().removeTask(this);
    }

    /**
     * @see Task#setLastRun(long)
     */
    @Override
    public void setLastRun(long lastRun)
    {
        this.lastUpdate = lastRun;
    }

    /**
     * @see Task#getLastRun()
     */
    @Override
    public long getLastRun()
    {
        return this.lastUpdate;
    }

}
