/*
 * Repaints the component with id 12001 on the current screen whenever an event of type 3 targets
 * anything other than a FilterField. It returns false for every event.
 */
package com.fenvovel.module.share;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.frogui.widget.FilterField;

class ShareEventHandler implements EventHandler {
    @Override
    public boolean handleEvent(UiEvent event) {
        switch (event.getType()) {
        case 3:
        if (!(event.getTarget() instanceof FilterField)) {
            final ActionRowWidget panel = (ActionRowWidget) ((Platform) Platform.getInstance()).getCurrentScreen().findComponent(12001);
            // A screen without component 12001 is skipped; if one is found, it must be an
            // ActionRowWidget for the cast to succeed.
            if (panel != null) {
                panel.repaint();
            }
        }
            break;
            default:
                break;
        }
        return false;
    }
}
