/*
 * A view that does nothing: every override returns 0, null or false. SummaryScreen creates it when
 * ScreenInfo.fullViewEnabled is false, so the summary then relies only on its state table and
 * commands.
 */
package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

public class SummaryStubView extends CommandListScreen 
    implements SummaryControl
{
    public SummaryStubView(SizedScreen model) {
        super(model);
    }

    @Override
    protected int resolveAction(int id, UiEvent event) {
        return 0;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    protected boolean onCommand(int id, Screen widget) {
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
