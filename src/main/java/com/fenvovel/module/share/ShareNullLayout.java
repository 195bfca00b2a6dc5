/*
 * Gives a no-op answer to every CommandListScreen hook: actions resolve to -1, commands and view
 * focus return false, and createWidget and createTemplate return null. ShareScreen creates it,
 * still with a ShareLayoutModel, when ScreenInfo.useFullLayout is false.
 */
package com.fenvovel.module.share;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * Share view that shows nothing; used when the full share page is not enabled.
 */
class ShareNullLayout extends CommandListScreen implements ShareIds {
    public ShareNullLayout(SizedScreen model) {
        super(model);
    }

    @Override
    protected int resolveAction(int actionId, UiEvent event) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    protected boolean onCommand(int id, Screen src) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget widget) {
        return false;
    }

    @Override
    protected Screen createTemplate(int id) {
        return null;
    }

}
