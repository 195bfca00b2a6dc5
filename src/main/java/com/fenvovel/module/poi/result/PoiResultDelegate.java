/*
 * A command-list screen tied to its owner that adds no behaviour of its own. It creates no
 * template or widget, handles no focus or command, and resolves every action to 0.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class PoiResultDelegate extends CommandListScreen {
    public PoiResultDelegate(SizedScreen owner) {
        // The owner is handed to CommandListScreen, which keeps any link to it.
        super(owner);
    }

    @Override
    protected Screen createTemplate(int id) {
        return null;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget widget) {
        return false;
    }

    @Override
    protected boolean onCommand(int cmdId, Screen widgetTree) {
        return false;
    }

    @Override
    protected int resolveAction(int categoryCode, UiEvent uiEvent) {
        return 0;
    }
}
