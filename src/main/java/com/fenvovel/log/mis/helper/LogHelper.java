package com.fenvovel.log.mis.helper;

import com.fenvovel.log.mis.log.LogEntry;

/**
 * An abstract class acting as a helper utility of LogEntry
 */
public abstract class LogHelper {
    /**
     * Loads one entry of helper data.
     */
    public abstract void load(String mapPath);

    /**
     * To judge whether to perform log action on this type of LogEntry under
     * specific circumstance.
     */
    public abstract boolean matches(LogEntry entry);

    /**
     * Do some back processing before the final log data is written, can be
     * treated as a last time hook.
     */
    public abstract void fill(LogEntry entry);

    /**
     * Clears the state held by the helper.
     */
    public abstract void reset();
}
