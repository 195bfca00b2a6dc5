/*
 * Handles events from the combo's popup list. When command 1000 arrives from a TextItemWidget
 * while the popup exists, it dismisses the popup, selects the item's index in the combo, and
 * forwards the event to the combo's first handler, retargeted at the combo.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;

class ComboPopupListener implements EventHandler {
    final ComboBox combo;

    ComboPopupListener(ComboBox combo) {
        this.combo = combo;
    }

    @Override
    public boolean handleEvent(UiEvent evt) {
           // 1000 is the menu command set on each item by ComboAdapter
           if (evt.getKeyEvent().getKeyCode() ==
                    1000 &&
                    evt.getTarget() instanceof TextItemWidget &&
                    combo.popup != null) {
                // The popup is dismissed before the selection changes, so the refresh from
                // setSelectedIndex runs with the list closed.
                combo.popup.dismiss();
                if (evt.getTarget() != null) {
                    if(evt.getTarget() instanceof TextItemWidget){
                        TextItemWidget textItem = (TextItemWidget)evt.getTarget();
                        int id = textItem.getId();
                        combo.setSelectedIndex(id);
                        // Retargeting makes the combo's first handler see the combo as the source,
                        // not the list item.
                        evt.setTarget(combo);
                        if(combo.firstHandler != null){
                            combo.firstHandler.handleEvent(evt);
                        }
                        return true;
                    }
                }
            }
        // Any event that is not command 1000 from a list item is reported as unhandled.
        return false;
    }
}
