/*
 * A CommandListScreen for the older layout in which every override does nothing of its own.
 * onViewFocused and onCommand return false, resolveAction returns -1, and createWidget and
 * createTemplate return null. It therefore adds no widgets, templates or command handling beyond
 * what the superclass does.
 */
package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class FavoriteViewFactory
        extends com.fenvovel.mvc.CommandListScreen
        implements FavoriteEvents {
    public FavoriteViewFactory(SizedScreen layoutSpec) {
        super(layoutSpec);
    }

    @Override
    protected boolean onViewFocused(int viewId, PopupWidget widget) {
        return false;
    }

    @Override
    protected int resolveAction(int command, UiEvent event) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int viewId) {
        return null;
    }

    @Override
    protected boolean onCommand(int commandId, Screen view) {
        return false;
    }

    @Override
    protected Screen createTemplate(int viewId) {
        return null;
    }
}
