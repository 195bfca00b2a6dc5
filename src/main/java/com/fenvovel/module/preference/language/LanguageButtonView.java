/*
 * Large-screen view of the language preference screen, which LanguageController picks when
 * ScreenInfo.isLargeScreen is true. It holds a LanguageModel for sizing. Its one real hook is
 * createWidget, which builds a single panel whose label comes from the "preference" string table.
 * Every other hook returns a fixed value: -1, null or false.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.WidgetFactory;

class LanguageButtonView extends CommandListScreen implements LanguageConstants
{

    public LanguageButtonView(SizedScreen model)
    {
        super(model);
    }

    @Override
    protected int resolveAction(int widgetId, UiEvent uiEvent)
    {

        return -1;
    }

    @Override
    protected PopupWidget createWidget(int widgetId)
    {
        PopupWidget widget = null;
        // Only id -2147440646 produces a widget, and any other id gives null. The same id is a
        // state in LanguageController's transition table, so the panel exists only while that
        // state is active.
        switch (widgetId)
        {
        case -2147440646:
            widget = createButton(widgetId);
            break;
        }

        return widget;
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

    /**
     * Looks up the label in the "preference" string table, then passes the caller's widget id with
     * it to WidgetFactory.createDefaultScrollPanel.
     */
    protected PopupWidget createButton(int widgetId)
    {
        String label =
                ResourceManager.getInstance().getStrings()
                        .lookupString(0x13889, "preference");
        return  WidgetFactory.getInstance().createDefaultScrollPanel(widgetId, label);
    }
}
