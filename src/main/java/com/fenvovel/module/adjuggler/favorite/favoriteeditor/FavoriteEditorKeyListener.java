/*
 * On UI event type 3, calls startInner on component 16001 of the current screen, unless the event
 * targets a FilterField or the screen lacks that component. It returns false for every event,
 * including the one it acts on.
 */
package com.fenvovel.module.adjuggler.favorite.favoriteeditor;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.frogui.widget.FilterField;

class FavoriteEditorKeyListener implements EventHandler
{

    @Override
    public boolean handleEvent(UiEvent e)
    {
        switch(e.getType())
        {
            case 3:
            if(!(e.getTarget() instanceof FilterField))
            {
                Platform palt = (Platform)Platform.getInstance();
                ActionRowWidget rowWidget = (ActionRowWidget)palt.getCurrentScreen().findComponent(16001);
                if(rowWidget != null)
                    rowWidget.startInner();
            }
            break;
            default:
            break;
        }
        return false;
    }
}
