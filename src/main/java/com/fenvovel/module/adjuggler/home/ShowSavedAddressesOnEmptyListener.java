/*
 * Empties the saved-address list when row 10001 reports an empty action string, by installing an
 * adapter over a new empty Vector. Any other action, or a null one, leaves the list as it is.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;

import java.util.Vector;

class ShowSavedAddressesOnEmptyListener implements ActionListener {
    final SetHomeController owner;
    final ScrollableListWidget listWidget;

    ShowSavedAddressesOnEmptyListener(final SetHomeController owner, final ScrollableListWidget listWidget) {
        this.owner = owner;
        this.listWidget = listWidget;
    }

    @Override
    public void onAction(final Component destination, final String action) {
        // The literal is the receiver, so a null action simply does not match.
        if ("".equals(action)) {
            this.listWidget.setAdapter(new SavedAddressListAdapter(owner, new Vector()));
        }
    }

}
