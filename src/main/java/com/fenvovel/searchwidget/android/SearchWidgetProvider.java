/*
 * Gives the three widget sizes a common base: for updates, enabling and deletion it first
 * initializes the widget's app controller with the application context, then passes the system's
 * call on to the abstract delegate that each size implements. On deletion it also drops each
 * deleted id from the widget manager before the delegate runs.
 */
package com.fenvovel.searchwidget.android;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.fenvovel.searchwidget.app.android.WidgetAppController;
import com.fenvovel.searchwidget.framework.android.WidgetManager;

/**
 * Base of the three widget sizes: brings up the widget's modules before each size handles the
 * system's calls.
 */
public abstract class SearchWidgetProvider extends AppWidgetProvider {

    protected abstract void onDisabledDelegate(Context context);

    protected abstract void onEnabledDelegate(Context context);

    protected abstract void onDeletedDelegate(Context context, int[] appWidgetIds);

    public abstract void onUpdateDelegate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Init runs before the delegate so the size's own handling finds the controller set up; it
        // gets the application context, not the receiver's.
        WidgetAppController.getInstance().init(context.getApplicationContext());
        onUpdateDelegate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        WidgetAppController.getInstance().init(context.getApplicationContext());
        onEnabledDelegate(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Of the four calls, this one alone goes straight to the delegate without initializing the
        // controller.
        onDisabledDelegate(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        WidgetAppController.getInstance().init(context.getApplicationContext());
        // Each deleted id leaves the widget manager before the delegate sees the call; an empty
        // array removes nothing.
        for (int i = 0; i < appWidgetIds.length; i++) {
            WidgetManager.getInstance().remove(appWidgetIds[i]);
        }
        onDeletedDelegate(context, appWidgetIds);
    }
}
