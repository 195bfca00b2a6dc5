/*
 * Satisfies CommandListScreen with inert hooks: no command maps to an action, no widget or
 * template is created, and neither focus changes nor commands are reported as handled.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class EmptyAdapter extends CommandListScreen implements MiniMapKeys
{
    public EmptyAdapter(SizedScreen m)
    {
        super(m);
    }

    @Override
    protected int resolveAction(int command, UiEvent evt)
    {
        // Every command and event resolves to -1.
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id)
    {
        return null;
    }

    @Override
    protected boolean onViewFocused(int focused, PopupWidget widget)
    {
        return false;
    }

    @Override
    protected boolean onCommand(int command, Screen screen)
    {
        return false;
    }

    @Override
    protected Screen createTemplate(int id)
    {
        // Returns null for any template id, just as createWidget does for widgets.
        return null;
    }
}
