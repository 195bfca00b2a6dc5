/*
 * A TaskLoop that loads the airport list if the resource store is not ready, stores it when
 * non-empty, waits five seconds, then schedules a PostPreloadTask on the Platform. That task calls
 * preloadBrowserPage, which builds a "BrowserPoiDetail" URL sized from PoiDetailLayout. The URL is
 * loaded into the widget cached under key "0", and BrowserPageListener puts that widget back under
 * the same key when it changes. preloadRunning marks a run in progress; stop only sets
 * preloadDone, which isStopped reports.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.poi.detail.PoiDetailBridge;
import com.fenvovel.module.poi.detail.PoiDetailLayout;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.preference.guidetone.GuideToneManager;
import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.ui.citizen.CitizenWidget;

class EntryPreloadTask implements TaskLoop {

  protected boolean preloadRunning;

  protected boolean preloadDone;

  private void resetGuideTones() {
    GuideToneManager.getInstance().setTone(ScreenInfo.guideToneKey);
    GuideToneManager.getInstance().save();
  }

  @Override
  public void stop() {
    preloadDone = true;
  }

  @Override
  public void run(int sequenceNumber) {
    preloadRunning = true;

    try {

      // A failure while loading is logged and swallowed, so the store step, the delay and the
      // follow-up task still run. Guide tones are reset only when loading returns normally.
      if (!MiscDao.getInstance().getResourceDao().isReady()) {
        MiscDao.getInstance().getResourceDao().loadAirports(ScreenInfo.airportListId);
        resetGuideTones();
      }
    } catch (Exception e) {
      Logger.error(getClass().getName(), e);
    }

    if (!MiscDao.getInstance().getResourceDao().isEmpty()) {
      MiscDao.getInstance().getResourceDao().store(MiscDao.getInstance().getResourceDao().getAirportList());
      Logger.log(0, getClass().getName(), "==Preload Airport==    done!!!");
    }
    
    try {
      // An interruption is logged, and the run still goes on to schedule the follow-up task.
      Thread.sleep(5000L);
    } catch (InterruptedException e1) {
      Logger.error(getClass().getName(), e1);
    }

    ((Platform) Platform.getInstance()).runLater(new PostPreloadTask(this));

    preloadRunning = false;
  }

  @Override
  public boolean isStopped() {
    return preloadDone;
  }

  protected void preloadBrowserPage() {
    try {
      // If nothing is cached under "0", the call on null throws, and the catch below logs it and
      // abandons the preload.
      CitizenWidget cw = ScreenCache.getInstance().getScreen("0", 0);
      cw.setHtmlCallback(new PoiDetailBridge());
      BrowserUrl url = new BrowserUrl("BrowserPoiDetail", "/poi_service/html/poidetail.do");
      // Each size is computed for arguments 1 and 2, giving the wp/hp and wl/hl pairs; heights are
      // item 11 minus item 12. The URL subtracts 16 from widths and 4 from heights, so w 480 and h
      // 700 become wp:464 and hp:696.
      int w = PoiDetailLayout.computeLayoutSize(10, 1);
      int h = PoiDetailLayout.computeLayoutSize(11, 1)
          - PoiDetailLayout.computeLayoutSize(12, 1);
      int wl = PoiDetailLayout.computeLayoutSize(10, 2);
      int hl = PoiDetailLayout.computeLayoutSize(11, 2)
          - PoiDetailLayout.computeLayoutSize(12, 2);
      // The base URL is normalized and given its separator before the query parameters are appended. The
      // appended parameters are not encoded.
      String s = BrowserSdkModel.normalizeUrl(url.buildUrl());
      s = BrowserSdkModel.appendParamSeparator(s);
      s += "clientInfo=" + BrowserSdkModel.getClientInfo();
      s += "&width=" + ScreenInfo.getWidth();
      s += "&height=" + ScreenInfo.getHeight();
      s += "&pageSize={wp:" + (w - 16) + ",";
      s += "hp:" + (h - 4) + ",";
      s += "wl:" + (wl - 16) + ",";
      s += "hl:" + (hl - 4) + "}";
      cw.setListener(new BrowserPageListener(this, cw));
      cw.loadUrl(s);
    } catch (Exception e) {
      Logger.error(getClass().getName(), e);
    }
  }

}
