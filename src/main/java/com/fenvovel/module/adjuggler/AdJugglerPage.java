/*
 * Handles widget events for an ad juggler screen. A selection event is treated as an error: its
 * text is logged and failed is set. Each change event, until that happens, queues a
 * JugglerRetryTask through the platform's runLater, which makes the held DelayedWidget visible.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;

class AdJugglerPage extends WidgetListener
{
    final AdjugglerScreen page;
    final DelayedWidget listener;
    /**
     * Set only by onSelected and never cleared here, so after the first error every later change
     * event is ignored.
     */
    protected boolean failed = false;

    AdJugglerPage(AdjugglerScreen scr,DelayedWidget p)
    {
        page = scr;
        listener = p;
    }

    @Override
    public void onSelected(LabeledWidget w,String string)
    {
        failed = true;
        Logger.log(1,getClass().getName(),"Ad juggler page error : " + string);
    }

    @Override
    public void onChanged(LabeledWidget w,String string)
    {
        // The work is deferred through runLater rather than done inline, and is skipped entirely
        // once failed is true.
        if (!failed)
        {
            ((Platform) Platform.getInstance()).runLater(new JugglerRetryTask(this));
        }
    }
}
