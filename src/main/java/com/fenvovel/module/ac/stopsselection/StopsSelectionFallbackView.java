/*
 * Empty view the controller uses on non-tablet screens. It maps every event to -1, builds no
 * widget or template (null), and reports no command or focus change as handled. As a result, the
 * stop list and its selection steps appear only with the tablet list view.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.widget.PopupWidget;

class StopsSelectionFallbackView extends CommandListScreen implements StopsSelectionIds {

    public StopsSelectionFallbackView( SizedScreen model) {
        super(model);
    }

    @Override
    protected int resolveAction(int eventId, UiEvent e) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    protected boolean onCommand(int id, Screen source) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget popup) {
        return false;
    }

    @Override
    protected Screen createTemplate(int id) {
        return null;
    }

}
