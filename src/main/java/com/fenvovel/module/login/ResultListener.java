/*
 * Listener on the account page's terms link, holding the button that a change should enable. A
 * change event schedules a RefreshTask through Platform.runLater. A selection event is only logged
 * with its event text.
 */
package com.fenvovel.module.login;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.frogui.widget.IconTextWidget;

class ResultListener extends WidgetListener {

    final IconTextWidget widget;
    final LoginScreen that;

    ResultListener(LoginScreen that, IconTextWidget link) {
        this.that = that;
        this.widget = link;
    }

    @Override
    public void onChanged(LabeledWidget widget, String event) {
        ((Platform) Platform.getInstance()).runLater(new RefreshTask(this));
    }

    @Override
    public void onSelected(LabeledWidget widget, String event) {
        // Logs under LoginScreen's class name, with level argument 1.
        Logger.log(1, LoginScreen.class.getName(), event);
    }
}
