/*
 * MapScreen subclass whose five hooks do nothing: no event maps to an action (-1), createWidget
 * and createTemplate build nothing (null), and onCommand and onViewFocused report false.
 */
package com.fenvovel.module.map;

import com.fenvovel.mvc.MapScreen;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class NullMapAdapter extends MapScreen implements NavMessageIds {
    public NullMapAdapter(SizedScreen s) {
        super(s);
    }
    
    @Override
    protected int resolveAction(int context, UiEvent event) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    protected boolean onCommand(int id, Screen s) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget next) {
        return false;
    }

    @Override
    protected Screen createTemplate(int id) {
        return null;
    }

}
