/*
 * Satisfies CommandListScreen with no content and passes the given screen to the base constructor.
 * It builds no widget or template, maps every key to action 0, and reports every command and focus
 * change as unhandled.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;


class TrafficEmptyAdapter extends CommandListScreen implements TrafficConstants {

    public TrafficEmptyAdapter(SizedScreen bar) {
        super(bar);
    }

    @Override
    protected PopupWidget createWidget(int listId) {
        return null;
    }

    @Override
    protected int resolveAction(int listId, UiEvent key) {
        return 0;
    }

    @Override
    protected Screen createTemplate(int screenId) {
        return null;
    }

    @Override
    protected boolean onCommand(int templateResId, Screen s) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int listId, PopupWidget list) {
        return false;
    }
}
