package com.fenvovel.module.adjuggler.home;

import com.fenvovel.ui.citizen.ActionRowWidget;

import java.util.Vector;

/**
 * Runs on the UI thread through Platform.runLater, posted by SavedAddressLoadTask.publish, to show
 * the filtered saved addresses. It installs an adapter over the results, then toggles row 10001: a
 * non-empty result stops its inner state when focused, and an empty result starts it.
 */
class SavedAddressListUpdater implements Runnable {
    final SavedAddressLoadTask owner;
    final Vector items;

    SavedAddressListUpdater(final SavedAddressLoadTask owner, final Vector items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {

        // With no list widget the whole update, including the row toggle, is skipped.
        if (owner.listWidget != null) {
            owner.listWidget.setAdapter(new SavedAddressListAdapter(owner.owner, items));
            ActionRowWidget pairWidget = owner.owner.getListItem(10001);
            if (pairWidget != null) {
                if (items.size() > 0) {
                    if (pairWidget.isFocusedState()) {
                        pairWidget.stopInner();
                    }
                } else {
                    pairWidget.startInner();
                }
            }
        }
    }
}
