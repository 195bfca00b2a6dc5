/*
 * Takes a log call whose first extra argument is a log entry, prints its type and event name to
 * the debug log, runs the entry's dispatch, and passes it to the manager's queue. It shares the
 * manager's queue and flags.
 */
package com.fenvovel.log.mis;

import com.fenvovel.log.mis.log.LogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.logger.LoggerListener;

class MisLogListener implements LoggerListener {
  final MisLogManager manager;

  MisLogListener(MisLogManager manager) {
    this.manager = manager;
  }

  @Override
  public void onLog(int severity, String tag, String content, Throwable t,
                    Object[] subData) {
    // subData must hold a LogEntry at index 0, or the cast or index throws before anything is
    // queued.
    LogEntry log = (LogEntry) subData[0];
    // eventNames exists only when screen logging was on at startup, so the name is empty
    // otherwise; an unknown type prints as "null".
    String event = manager.eventNames == null ? "" : (String) manager.eventNames.
        get(log.getType());

    Logger.log(0, getClass().getName(),
             "Mislog : " + log.getType() + "(" + event + ")");
    try {
      log.dispatch();
    }
    catch (Exception ex) {
      // A failing dispatch drops the entry: only a generic process error is logged and nothing is
      // enqueued.
      Logger.logException(getClass().getName(),
               new Exception(MisLogManager.processErrorMessage));
      return;
    }
    manager.enqueueLog(log);
    // Only when logs are ready, nothing is being sent, no batch is held and more than 20 entries
    // wait does the last-run time move back by one interval.
    if (manager.logReady && !manager.sending && manager.sendingLogs == null &&
        manager.queuedLogs.size() > 20) {
      MisLogManager.getInstance().setLastRun(System.currentTimeMillis() -
                                             manager.getInterval());
    }
  }
}
