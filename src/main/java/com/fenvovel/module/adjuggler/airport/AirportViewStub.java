/*
 * View used for small layouts that shows nothing itself: resolveAction maps every UI event to -1,
 * it creates no popup widget or template, and it returns false for all commands and focus changes.
 */
package com.fenvovel.module.adjuggler.airport;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class AirportViewStub extends CommandListScreen implements AirportIds {
    public AirportViewStub(SizedScreen sizeProvider) {
        super(sizeProvider);
    }

    @Override
    protected int resolveAction(int screenId, UiEvent event) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int popupId) {
        return null;
    }

    @Override
    protected boolean onCommand(int type, Screen related) {

        return false;
    }

    @Override
    protected boolean onViewFocused(int type, PopupWidget popup) {

        return false;
    }

    @Override
    protected Screen createTemplate(int templateId) {

        return null;
    }
}
