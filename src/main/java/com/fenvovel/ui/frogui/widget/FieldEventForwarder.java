/*
 * Replaces the filter field's list first handler. For type-1 events it runs the list's original
 * handler, then copies the target item's text into the field and hides the popup.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;

class FieldEventForwarder implements EventHandler {
    final FilterField owner;

    FieldEventForwarder(FilterField owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleEvent(UiEvent evt) {
        boolean handled = false;
        if (evt.getType() == 1) {
            if (owner.eventListener != null) {
                handled = owner.eventListener.handleEvent(evt);
            }
            Component item = evt.getTarget();
            owner.selectItem(item);
        }
        // The result is the original handler's. Other event types return false, and selectItem
        // ignores targets that are not TextItemWidget.
        return handled;
    }
}
