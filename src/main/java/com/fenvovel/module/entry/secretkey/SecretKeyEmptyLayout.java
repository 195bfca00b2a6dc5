/*
 * View used when the touch UI is off. Each hook returns a fixed value: -1 from resolveAction, null
 * widgets and templates, and false for commands and focus, so it builds nothing and handles no
 * input.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class SecretKeyEmptyLayout extends CommandListScreen implements SecretKeyConstants
{

    public SecretKeyEmptyLayout(SizedScreen model)
    {
        super(model);
    }

    @Override
    protected int resolveAction(int currentState, UiEvent e)
    {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int widgetId)
    {
        return null;
    }

    @Override
    protected boolean onCommand(int command, Screen widget)
    {
        return false;
    }

    @Override
    protected boolean onViewFocused(int newState, PopupWidget widget)
    {
        return false;
    }

    @Override
    protected Screen createTemplate(int currentState)
    {
        return null;
    }

}
