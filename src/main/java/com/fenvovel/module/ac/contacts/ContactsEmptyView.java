/*
 * Gives the contact picker a screen with no pages, widgets or local handling. Every override
 * returns null, -1 or false, so the base class does all the work. The controller uses it when
 * ScreenInfo.fullUi is false.
 */
package com.fenvovel.module.ac.contacts;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class ContactsEmptyView extends CommandListScreen implements ContactsIds {

    public ContactsEmptyView(SizedScreen sizedScreen) {
        super(sizedScreen);
    }

    @Override
    protected int resolveAction(int id, UiEvent event) {

        return -1;
    }

    @Override
    protected Screen createTemplate(int id) {

        // No template for any id, including the list page 33007.
        return null;

    }

    @Override
    protected PopupWidget createWidget(int id) {

        return null;
    }

    @Override
    protected boolean onCommand(int id, Screen currentScreen) {

        return false;

    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget widget) {

        return false;
    }

}
