/*
 * A command list screen for preferences whose hooks all return neutral results. No action is
 * resolved (-1), no widget or template is created (null), and commands and focus changes are
 * reported unhandled (false).
 */
package com.fenvovel.module.preference;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class PreferenceListView extends CommandListScreen implements PreferenceConstants
{
    /**
     * Passes the sized screen straight to CommandListScreen, with no state of its own.
     */
    public PreferenceListView(SizedScreen screen) {
        super(screen);
    }

    @Override
    protected int resolveAction(int type, UiEvent e) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    protected boolean onCommand(int id, Screen item) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int type, PopupWidget widget) {
        return false;
    }

    @Override
    protected Screen createTemplate(int type) {
        return null;
    }
}
