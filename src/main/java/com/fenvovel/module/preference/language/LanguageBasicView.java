/*
 * Small-screen view of the language preference screen, which LanguageController picks when
 * ScreenInfo.isLargeScreen is false, built on the LanguageModel it is given. Every
 * CommandListScreen hook here returns a fixed value: 0 from resolveAction, null from createWidget
 * and createTemplate, and false from onCommand and onViewFocused.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class LanguageBasicView extends CommandListScreen implements LanguageConstants
{

    /**
     * The model is handed straight to CommandListScreen, which owns it from then on.
     */
    public LanguageBasicView(SizedScreen model)
    {
        super(model);
    }

    @Override
    protected int resolveAction(int state, UiEvent uiEvent)
    {

        return 0;
    }

    @Override
    protected PopupWidget createWidget(int widgetId)
    {
        return null;
    }

    @Override
    protected boolean onCommand(int command, Screen source)
    {
        return false;
    }

    @Override
    protected boolean onViewFocused(int state, PopupWidget widget)
    {
        return false;
    }

    @Override
    protected Screen createTemplate(int containerId)
    {
        return null;
    }
}
