/*
 * Dismisses the filter field's popup in a later platform run, as posted by hidePopup. Any error is
 * logged and does not propagate out of run.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.logger.Logger;

class FilterHideTask implements Runnable {
    final FilterField owner;

    FilterHideTask(FilterField owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.popup != null && owner.popup.isShown()) {
                // Only a shown popup is dismissed.
                owner.popup.dismiss();
            }
        } catch (Throwable t) {
            Logger.error(this.getClass().getName(), t);
        }
    }
}
