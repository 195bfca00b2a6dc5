/*
 * FavoriteEditorScreen uses this view when ScreenInfo.useFullView is false. Every hook it
 * overrides does nothing: resolveAction returns -1, createWidget and createTemplate return null,
 * and onCommand and onViewFocused return false.
 */
package com.fenvovel.module.adjuggler.favorite.favoriteeditor;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class FavoriteEditorNullPanel extends CommandListScreen implements
        FavoriteEditorConstants {
    public FavoriteEditorNullPanel(SizedScreen scr) {
        super(scr);
    }

    @Override
    protected int resolveAction(int id, UiEvent event) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    protected boolean onCommand(int id, Screen scr) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget w) {
        return false;
    }

    @Override
    protected Screen createTemplate(int template) {
        return null;
    }
}
