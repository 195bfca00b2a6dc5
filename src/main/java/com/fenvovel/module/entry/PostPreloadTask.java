/*
 * Scheduled by EntryPreloadTask.run through Platform.runLater. It starts the browser-page preload
 * only if the resource store reports ready.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.dao.misc.MiscDao;

class PostPreloadTask implements Runnable {

  final EntryPreloadTask owner;

  PostPreloadTask(EntryPreloadTask r1) {
    owner = r1;
  }

  @Override
  public void run() {
    if (MiscDao.getInstance().getResourceDao().isReady())
      owner.preloadBrowserPage();
  }
}
