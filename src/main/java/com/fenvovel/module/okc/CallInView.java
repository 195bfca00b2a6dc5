/*
 * Builds the two popups of the call-in flow by widget id and declines everything else: the focus,
 * command and action hooks return false or -1, and no templates are made.
 */
package com.fenvovel.module.okc;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;

public class CallInView extends CommandListScreen implements CallInConstants {
    public CallInView(SizedScreen dataSource) {
        super(dataSource);
    }

    @Override
    protected boolean onViewFocused(int command, PopupWidget widget) {
        return false;
    }

    @Override
    protected boolean onCommand(int command, Screen screen) {
        return false;
    }

    @Override
    protected int resolveAction(int command, UiEvent event) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        Object widget = null;
        String title;
        switch(id) {
        case -2147436647:
            // This is a scroll panel titled with common string 5152.
            title = ResourceManager.getInstance().getStrings().lookupString(5152, "common");
            widget = WidgetFactory.getInstance().createDefaultScrollPanel(id, title);
            break;
        case -2147436643:
            // The title is the message CallInPresenter stored under messageId31 before posting
            // 2048003.
            title = this.model.getString(messageId31);
            Menu2 menu = WidgetFactory.getInstance().createCommandList();
            // Its single item, labeled with common string 5001, issues command 1001001, which
            // appears in CallInModule's transition table.
            menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);
            TimeoutWidget w = WidgetFactory.getInstance().createCommandMenu(id, title, menu);
            w.setSecondHandler(this);
            widget = w;
        }

        // Any other id yields null.
        return (PopupWidget)widget;
    }

    @Override
    protected Screen createTemplate(int id) {
        return null;
    }
}
