package com.fenvovel.threadpool;

/**
 * Execute a routine.
 */
public interface Task {
    /**
     * Execute this task.
     */
    public void execute(long now);

    /**
     * Record the time of the latest execution.
     * It only gets called when the interval has lapsed.
     */
    public void setLastRun(long now);
    
    /**
     * Get the last execution runtime.
     */
    public long getLastRun();
    
    /**
     * Get the desired interval before executing again.
     */
    public long getInterval();
}
