/*
 * Task that scheduleSync submits to executor 2: run hands the owning model to SyncService.syncAll,
 * stop does nothing, and isStopped always returns false.
 */
package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.module.sync.SyncService;
import com.fenvovel.threadpool.TaskLoop;

class SyncCallback implements TaskLoop {

  final RecentAddressesModel owner;

  SyncCallback(RecentAddressesModel owner) {
    this.owner = owner;
  }

  @Override
  public void stop() {
  }

  @Override
  public void run(int attribute) {
    SyncService.getInstance().syncAll(owner);
  }

  @Override
  public boolean isStopped() {
    return false;
  }

}
