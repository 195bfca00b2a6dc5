/*
 * Clears the recent-address list once one of its items is picked, by installing an adapter over a
 * new empty Vector. Only type 1 events on a TextItemWidget are handled; every other event returns
 * false and passes on.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

import java.util.Vector;

class ShowRecentAddressesListener implements EventHandler {
    final SetHomeController owner;
    final ScrollableListWidget target;

    ShowRecentAddressesListener(final SetHomeController owner, final ScrollableListWidget spinnerWidget) {
        this.owner = owner;
        this.target = spinnerWidget;
    }

    @Override
    public boolean handleEvent(final UiEvent ev) {
        // Stays false for every event other than a picked TextItemWidget.
        boolean ret = false;
        switch (ev.getType()) {
        case 1: {
            // an item was picked: empty the list
            if (ev.getTarget() instanceof TextItemWidget) {
                target.setAdapter(new RecentAddressListAdapter(owner, new Vector()));
                ret = true;
            }
            break;
        }
        default:
            break;
        }

        return ret;
    }
}
