package com.fenvovel.logger;

/**
 * Receives the entries that its {@link LogFilter} lets through {@link Logger}.
 */
public interface LoggerListener {

    void onLog(int severity, String tag, String content, Throwable t, Object[] subData);
}
