/*
 * Records each signal strength reading and pauses the most recent type-400 route timing entry
 * while the signal is below -120. The entry is looked up from the manager on each callback until
 * one is found, then kept. Pause and resume are called only when the signal crosses the threshold.
 */
package com.fenvovel.log.mis;

import com.fenvovel.log.mis.log.RouteTimingLogEntry;
import com.fenvovel.radio.RadioListener;

/**
 * Tracks the signal level and pauses route timing while the signal is too weak.
 */
public class SignalLevelMonitor implements RadioListener {
  private static SignalLevelMonitor instance = new SignalLevelMonitor();
  /**
   * Never refreshed once set, so a later type-400 entry is not picked up.
   */
  private RouteTimingLogEntry logManagerRef; // route timing (id:400)
  private int signalLevel = 0;
  /**
   * Edge flag: readings -125 then -130 pause once, and a later -100 resumes once.
   */
  private boolean lowSignalReported = false;

  public static SignalLevelMonitor getInstance() {
    return instance;
  }

  @Override
  public void onSignalStrength(int signal) {
    signalLevel = signal;
    if (logManagerRef == null) {
      logManagerRef = (RouteTimingLogEntry) MisLogManager.getInstance().
          getLatestLog(400);
    }
    if (logManagerRef == null) {
      return;
    }
    // -120 itself counts as an adequate signal.
    if (signal < -120) {
      if (!lowSignalReported) {
        lowSignalReported = true;
        logManagerRef.startPause();
      }
    }
    else {
      if (lowSignalReported) {
        lowSignalReported = false;
        logManagerRef.stopPause();
      }
    }
  }

  /**
   * get current signal level
   * @return
   */
  public int getSignalLevel() {
    return signalLevel;
  }

  @Override
  public void onServiceState(int state) {
  }
}
