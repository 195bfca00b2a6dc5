/*
 * Stands in as the view when the screen UI is disabled: each hook returns null, -1 or false, so it
 * builds no template or widget, maps no input to an action and handles no command.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class EditCategoryNullView extends CommandListScreen
    implements EditCategoryKeys
{

    public EditCategoryNullView(SizedScreen sizedscreen)
    {
        super(sizedscreen);
    }

    @Override
    protected Screen createTemplate(int i)
    {
        return null;
    }

    @Override
    protected int resolveAction(int i, UiEvent uievent)
    {
        // Returning -1 matches the "none" action marker of the controller's table.
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int i)
    {
        return null;
    }

    @Override
    protected boolean onCommand(int i, Screen screen)
    {
        return false;
    }

    @Override
    protected boolean onViewFocused(int i, PopupWidget popupwidget)
    {
        return false;
    }
}
