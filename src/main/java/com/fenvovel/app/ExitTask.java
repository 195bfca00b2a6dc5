/*
 * Performs the slow part of exitApp on its own thread. It stops map and tracker work, completes
 * end-of-session log entries, detaches the backlight, audio and battery listeners, and may wait
 * for the navigation service before telling the host the result. The finally block puts each
 * closing step in its own try, so one failure does not skip the rest, and it always clears the
 * owner's started flag.
 */
package com.fenvovel.app;

import com.fenvovel.comm.HandlerRegistry;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.NavSessionLog;
import com.fenvovel.log.mis.log.RouteTimingLogEntry;
import com.fenvovel.log.mis.log.SessionLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.telephony.BatteryProvider;
import com.fenvovel.telephony.PhoneService;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;

class ExitTask implements Runnable {
    final AppManager owner;
    /**
     * When true the wait loop is skipped; exitApp only creates this task with false.
     */
    final boolean immediate;
    final Object arg;

    ExitTask(AppManager appManager, boolean immediateExit, Object exitArg) {
        this.owner = appManager;
        this.immediate = immediateExit;
        this.arg = exitArg;
    }

    @Override
    public void run() {
        try {
            // The wait limit counts from here, so time spent on cleanup uses up part of it.
            long t = System.currentTimeMillis();

            HandlerRegistry.getInstance().flush();

            LocationTracker.getInstance().stop();
            MapController.refreshStyle().pauseRendering();
            // The view cleanup is queued on the map controller after rendering is paused.
            MapController.refreshStyle().postRunnable(new MapViewCleanupTask(this));

            MiscDao.getInstance().getPreferences().putBoolean(1035, false);
            MiscDao.getInstance().getPreferences().commit();

            MisLogManager manager = MisLogManager.getInstance();

            // Completes the latest log of type 400 with the battery level and location at exit.
            RouteTimingLogEntry routeLog = (RouteTimingLogEntry) MisLogManager.getInstance().getLatestLog(400);
            routeLog.setEndIndex(BatteryProvider.getInstance().getLevel());
            routeLog.setEndLocation(LocationProvider3.getInstance().getLocationWithDefaultTimes(3));

            NavSessionLog navSessionLog = (NavSessionLog) MisLogManager.getInstance().getLatestLog(731);
            // The navigation session log is processed and then removed only if one exists.
            if (navSessionLog != null) {
                MisLogManager.getInstance().log(0, this.getClass().getName(), "process_mis_log", null,
                        new Object[] { navSessionLog });
                MisLogManager.getInstance().removeLog(navSessionLog);
            }

            if (manager.getTimer().contains(722)) {
                SessionLogEntry sessionLog = manager.getHelper().createStatusLog();
                MisLogManager.getInstance().log(0, this.getClass().getName(), "process_mis_log", null,
                        new Object[] { sessionLog });
            }

            MisLogManager.getInstance().unregisterTask();
            this.owner.removeListener(BacklightManager.getInstance());
            BacklightManager.getInstance().unregister();
            PhoneService.getInstance().removeListener(AudioPlaybackManager.getInstance());
            BatteryProvider.getInstance().stop();

            long p = System.currentTimeMillis() - t;
            int limit = MiscDao.getInstance().getServerDrivenConfigDao()
                                .getServerInt("APP_BACKGROUND_LIVE_TIME_WHILE_EXIT");
            // A non-positive server value falls back to 30000 ms.
            if (limit <= 0) {
                limit = 30000;
            }

            this.owner.service.clearListeners();
            // If the cleanup took 2000 ms and the limit is 30000, the loop polls every 100 ms for
            // at most about 28000 ms more, stopping early once isReady returns true.
            if (!this.immediate) {
                // wait until the service is ready or the configured time has passed
                while (p < limit && !this.owner.isReady()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException err) {
                        Logger.error(this.getClass().getName(), err);
                    }
                    p = System.currentTimeMillis() - t;
                }
                MisLogManager.getInstance().unregisterTask();
            }
        } catch (Throwable err) {
            Logger.error(this.getClass().getName(), err);
        } finally {
            this.owner.started = false;
            try {
                Logger.flush();
            } catch (Throwable err) {
                Logger.error(this.getClass().getName(), err);
            }

            try {
                MessageHost.getInstance().dismiss();
            } catch (Throwable err) {
                Logger.error(this.getClass().getName(), err);
            }

            try {
                // onResult shares this try with MiscDao.close, so the host gets no result if close
                // throws.
                MiscDao.close();
                this.owner.host.onResult(this.arg);
            } catch (Throwable err) {
                Logger.error(this.getClass().getName(), err);
            }

        }

    }
}
