package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;

/**
 * Passes the text entered in the screen's text field to the model and fires
 * the screen's event.
 */
class SaveNameListener implements ActionListener
{
    final RecentAddressScreen owner;

    /**
     * Creates a new instance with the given parent screen.
     * 
     * @param owner The parent screen
     */
    SaveNameListener(RecentAddressScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAction(final Component comp, final String string)
    {
        // The text is stored before firing 1015001, so that event's handler reads the current
        // value.
        owner.model.put(RecentConstants.statusTextId, string);
        owner.handleViewEvent(1015001);
    }
}
