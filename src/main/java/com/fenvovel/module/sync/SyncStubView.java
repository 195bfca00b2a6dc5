/*
 * Empty view that SyncModule uses when ScreenInfo.showSyncView is false. It maps no actions,
 * builds no widgets or templates and handles no commands, so the sync runs without a screen of its
 * own.
 */
package com.fenvovel.module.sync;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class SyncStubView extends CommandListScreen implements SyncConstants
{
    public SyncStubView(SizedScreen sizedScreen)
    {
        super(sizedScreen);
    }

    @Override
    protected int resolveAction(int id, UiEvent event)
    {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id)
    {
        return null;
    }

    @Override
    protected boolean onCommand(int id, Screen screen)
    {
        return false;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget widget)
    {
        return false;
    }

    @Override
    protected Screen createTemplate(int id)
    {
        return null; 
    }
}
