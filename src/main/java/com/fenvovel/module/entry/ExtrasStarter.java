/*
 * Runnable that EntryModel.scheduleExtrasCheck queues through Platform.runLater. When run, it
 * opens the extras page only if the user is still logged in.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.dao.misc.MiscDao;

class ExtrasStarter implements Runnable {
    final EntryModel entryModel;

    ExtrasStarter(EntryModel entryModel) {
        this.entryModel = entryModel;
    }

    @Override
    public void run() {
        if (MiscDao.getInstance().getUserData().isLoggedIn()) {
            entryModel.openExtrasPage();
        } // if
    }
}
