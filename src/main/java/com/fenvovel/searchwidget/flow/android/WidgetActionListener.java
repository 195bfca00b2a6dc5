/*
 * Receives every widget event that the flows produce.
 */
package com.fenvovel.searchwidget.flow.android;

import com.fenvovel.searchwidget.framework.android.WidgetEvent;

public interface WidgetActionListener
{

    void handleWidgetAction(WidgetEvent event);
}
