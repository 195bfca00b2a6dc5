/*
 * Broadcasts log entries to registered listeners, each paired with an optional LogFilter stored at
 * the same index in a second Vector. setLoggers, dumpStatus and init change both Vectors under the
 * listeners lock, and log copies them under that lock before dispatching outside it. Every other
 * logging method ends in the six-argument log, and the error-style ones pass through error, which
 * uses level 0. init adds its console listener only when none is registered; a later dumpStatus
 * keeps it beside the new listener, while setLoggers removes it.
 */
package com.fenvovel.logger;

import java.util.Vector;

/**
 * The app's log: every entry goes to each registered listener whose filter lets it pass. The
 * flags only tell callers which optional entries to produce; the Logger itself dispatches every
 * entry that it is given.
 */
public final class Logger {

    /**
     * A constant, unlike the mutable flags below, so it can't be switched at run time.
     */
    public static final boolean DEBUG = false;

    /** Developer logging, set from the stored preference at start. */
    public static boolean enabled = false;
    public static boolean logEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean traceEnabled = false;
    public static boolean verboseEnabled = false;
    public static boolean captureEnabled = false;

    /**
     * Parallel lists: filters holds at index i the filter for the listener at index i. Both change
     * only while the listeners lock is held, which keeps them the same length.
     */
    private static final Vector listeners = new Vector();
    private static final Vector filters = new Vector();

    private Logger() {
    }

    /** Replaces every registered listener by this one. */
    public static void setLoggers(LoggerListener listener, LogFilter filter) {
        // Clearing and adding under one lock means a log() snapshot sees the old set or the new
        // one, never an empty list in between; the nested lock in dumpStatus is reentrant.
        synchronized (listeners) {
            listeners.removeAllElements();
            filters.removeAllElements();
            dumpStatus(listener, filter);
        }
    }

    /** Adds a listener beside the registered ones; a listener already registered is not added again. */
    public static void dumpStatus(LoggerListener listener, LogFilter filter) {
        synchronized (listeners) {
            // contains compares listeners with equals, so registering a listener again with
            // another filter keeps its first filter. A null filter is accepted and lets every
            // entry through.
            if (listener == null || listeners.contains(listener)) {
                return;
            }
            listeners.addElement(listener);
            filters.addElement(filter);
        }
    }

    /** With no listener registered yet, entries go to the console. */
    public static void init() {
        synchronized (listeners) {
            // Checked under the lock so concurrent init calls add at most one console listener.
            // Its filter, level 0 with "*", drops only entries with a negative level.
            if (listeners.isEmpty()) {
                dumpStatus(new LoggerListener() {
                    public void onLog(int severity, String tag, String content, Throwable t, Object[] subData) {
                        // tag is the component and content the category, so log(1, "net",
                        // "timeout") prints "net: timeout"; severity and subData are not printed.
                        System.err.println(tag + ": " + content);
                        if (t != null) {
                            t.printStackTrace();
                        }
                    }
                }, new LogFilter(0, LogFilter.ANY_COMPONENT));
            }
        }
    }

    public static void flush() {
        System.out.flush();
        System.err.flush();
    }

    public static void log(int level, String component, String category, Throwable error, Object[] params, boolean capture) {
        LoggerListener[] targets;
        LogFilter[] targetFilters;
        // Listeners are called after the lock is released, so a slow listener doesn't hold up
        // registration or other threads' snapshots, and the copied arrays keep each listener
        // paired with its filter.
        synchronized (listeners) {
            targets = new LoggerListener[listeners.size()];
            targetFilters = new LogFilter[targets.length];
            listeners.copyInto(targets);
            filters.copyInto(targetFilters);
        }
        // Filters and listeners always get an array; null params becomes an empty one.
        Object[] data = params == null ? new Object[0] : params;
        for (int i = 0; i < targets.length; i++) {
            LogFilter filter = targetFilters[i];
            if (filter == null || filter.log(level, component, category, error, data)) {
                targets[i].onLog(level, component, category, error, data);
            }
        }
    }

    public static void log(int level, String component, String category, Throwable error, Object[] params) {
        log(level, component, category, error, params, false);
    }

    public static void log(int level, String component, String category, Object[] params) {
        log(level, component, category, null, params, false);
    }

    /**
     * The message is passed as the category argument.
     */
    public static void log(int level, String component, String message) {
        log(level, component, message, null, null, false);
    }

    /**
     * This and the logError, logErrorAt and logException overloads all forward to error(component,
     * error, message).
     */
    public static void log(String component, Throwable error) {
        error(component, error, null);
    }

    public static void log(String component, Throwable error, String message) {
        error(component, error, message);
    }

    public static void error(String component, Throwable error, String message) {
        // With no message the text is String.valueOf(error): an IOException("timeout") gives
        // "java.io.IOException: timeout", and a null error gives "null".
        log(0, component, message != null ? message : String.valueOf(error), error, null, false);
    }

    public static void error(String component, Throwable error) {
        error(component, error, null);
    }

    public static void logError(String component, Throwable error) {
        error(component, error, null);
    }

    public static void logError(String component, Throwable error, String message) {
        error(component, error, message);
    }

    public static void logErrorAt(String component, Throwable error, String where) {
        error(component, error, where);
    }

    public static void logException(String component, Throwable error) {
        error(component, error, null);
    }

    public static void logException(String component, Throwable error, String message) {
        error(component, error, message);
    }

    public static void logWithArgs(int level, String component, String category, Object[] params) {
        log(level, component, category, null, params, false);
    }

    public static void logObjects(int level, String component, String category, Object[] params) {
        log(level, component, category, null, params, false);
    }

    public static void logWithCause(int level, String component, String category, Throwable error, Object[] params) {
        log(level, component, category, error, params, false);
    }

    /**
     * trace, logEvent, logData and logDetailed forward every argument unchanged to the
     * six-argument log.
     */
    public static void trace(int level, String component, String category, Throwable error, Object[] params, boolean capture) {
        log(level, component, category, error, params, capture);
    }

    public static void logEvent(int level, String component, String category, Throwable error, Object[] params, boolean capture) {
        log(level, component, category, error, params, capture);
    }

    public static void logData(int level, String component, String category, Throwable error, Object[] params, boolean capture) {
        log(level, component, category, error, params, capture);
    }

    public static void logDetailed(int level, String component, String category, Throwable error, Object[] params, boolean capture) {
        log(level, component, category, error, params, capture);
    }
}
