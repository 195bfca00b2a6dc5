/*
 * Runnable that ResultListener queues through Platform.runLater to make the listener's button
 * usable.
 */
package com.fenvovel.module.login;

import com.fenvovel.ui.BaseStyle;

class RefreshTask implements Runnable {

    final ResultListener listener;

    RefreshTask(ResultListener listener) {
        this.listener = listener;
    }

    // enables the listener's button again and restores its colors
    @Override
    public void run() {
        // These are the same colors that buildAccountPage gives the second account-page button.
        listener.widget.setViewEnabled(true);
        listener.widget.setColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(9));                
    }
}
