/*
 * Placeholder screen for the Dsr module that gives its CommandListScreen base nothing to build:
 * null widgets and templates, and false from the focus and command callbacks.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * Adapter that creates no widgets or screens and handles no events.
 */
class DsrEmptyAdapter extends CommandListScreen implements DsrValueIds {
    public DsrEmptyAdapter(SizedScreen sized) {
        super(sized);
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    protected Screen createTemplate(int type) {
        return null;
    }

    @Override
    protected int resolveAction(int id, UiEvent event) {
        // Returns -1 for every event, so no event maps to an action.
        return -1;
    }

    @Override
    protected boolean onViewFocused(int i, PopupWidget widget) {
        return false;
    }

    @Override
    protected boolean onCommand(int i, Screen screen) {
        return false;
    }
}
