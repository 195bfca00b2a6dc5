/*
 * Builds RemoteViews for each widget and pushes them to AppWidgetManager. A session picks the
 * layout (mini without places, half or full with home and work) and is registered with the
 * WidgetManager when made. updateWidget makes a fresh view set with placeholder texts and tap
 * intents and stores it by widget id; later calls for a refresh, the address text, the map image,
 * a tapped place or the ETAs add their change to that stored set and push it again, so each push
 * carries everything set since the layout. A widget with no stored set gets a new empty one for
 * that call alone.
 */
package com.fenvovel.searchwidget.flow.android;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.HashMap;

import com.fenvovel.app.android.sprint.R;
import com.fenvovel.searchwidget.android.WidgetBroadcastReceiver;
import com.fenvovel.searchwidget.data.datatypes.address.Address;
import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.framework.android.WidgetManager;
import com.fenvovel.searchwidget.framework.android.WidgetSession;
import com.fenvovel.searchwidget.res.android.ImageResource;

/**
 * Draws the widgets: the mini one shows where the user is, the half one a map with the ETAs to
 * home and work, the full one both. Taps go to WidgetBroadcastReceiver as widget events.
 */
class WidgetHelper {
    private final Context context;
    /** Each widget's views with all that was set since it was laid out, sent whole each time. */
    private final HashMap views = new HashMap();

    WidgetHelper(Context context) {
        this.context = context;
    }

    /**
     * Both plain sessions use the mini layout; route sessions carry the places, the refresh one
     * with the full layout.
     */
    WidgetSession getSession(int widgetId) {
        return newSession(widgetId, R.layout.widget_mini, null, null);
    }

    WidgetSession getRefreshSession(int widgetId) {
        return newSession(widgetId, R.layout.widget_mini, null, null);
    }

    WidgetSession getRouteSession(int widgetId, Address home, Address work) {
        return newSession(widgetId, R.layout.widget_half, home, work);
    }

    WidgetSession getRouteRefreshSession(int widgetId, Address home, Address work) {
        return newSession(widgetId, R.layout.widget_full, home, work);
    }

    private WidgetSession newSession(int widgetId, int layout, Address home, Address work) {
        WidgetSession session = new WidgetSession(widgetId, layout, home, work);
        // Registered so later events can find the session by widget id, as showRoutes does.
        WidgetManager.getInstance().putSession(session);
        return session;
    }

    /** Lays the widget out anew, with its places and taps, waiting for its data. */
    void updateWidget(WidgetSession session) {
        // A new view set replaces the stored one, so changes made since the last layout are
        // dropped.
        RemoteViews views = new RemoteViews(context.getPackageName(), session.widgetType);
        views.setTextViewText(R.id.widget_address, context.getString(R.string.widget_locating));
        views.setTextViewText(R.id.home_eta, label(R.string.widget_home, session.home));
        views.setTextViewText(R.id.work_eta, label(R.string.widget_work, session.work));
        // Tap types: address 0, map 9, both place rows 12, search 15; the receiver passes them on
        // as event types.
        onTap(views, session.widgetId, R.id.widget_address, 0);
        onTap(views, session.widgetId, R.id.widget_map, 9);
        onTap(views, session.widgetId, R.id.home_l_view, 12);
        onTap(views, session.widgetId, R.id.work_l_view, 12);
        onTap(views, session.widgetId, R.id.widget_search, 15);
        this.views.put(Integer.valueOf(session.widgetId), views);
        push(session, views);
    }

    /**
     * Gives the place's name, a colon and its formatted address, or the not-set text when the
     * session has no place.
     */
    private String label(int name, Address place) {
        return context.getString(name) + ": "
                + (place == null ? context.getString(R.string.widget_not_set) : place.getFormattedAddress());
    }

    private void onTap(RemoteViews views, int widgetId, int viewId, int type) {
        Intent intent = new Intent(WidgetBroadcastReceiver.ACTION_CLICK);
        intent.setClass(context, WidgetBroadcastReceiver.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(WidgetBroadcastReceiver.EXTRA_TYPE, type);
        intent.putExtra(WidgetBroadcastReceiver.EXTRA_VIEW_ID, viewId);
        // The intent's own URI form becomes its data, so intents for different views and widgets
        // do not match and are not merged into one pending intent.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // Request code is widgetId * 16 + type + viewId; for example widget 2 with type 9 gives 41
        // plus the view id.
        views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, widgetId * 16 + type + viewId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    void prepareRefresh(WidgetSession session) {
        RemoteViews views = partial(session);
        // The map goes transparent while fresh data is fetched.
        views.setImageViewResource(R.id.widget_map, android.R.color.transparent);
        push(session, views);
    }

    void showAddressString(WidgetSession ws, String text) {
        RemoteViews views = partial(ws);
        views.setTextViewText(R.id.widget_address, text);
        push(ws, views);
    }

    void showImage(WidgetSession ws, ImageResource image) {
        // A null image leaves the widget as it is.
        if (image != null) {
            RemoteViews views = partial(ws);
            views.setImageViewBitmap(R.id.widget_map, image.bitmap);
            push(ws, views);
        }
    }

    /** Asks to set the tapped place in the app first. */
    void showRoutes(WidgetEvent event) {
        WidgetSession ws = WidgetManager.getInstance().getSession(event.getWidgetId());
        RemoteViews views = partial(ws);
        views.setTextViewText(event.getBoolean("isHome") ? R.id.home_eta : R.id.work_eta,
                context.getString(R.string.widget_set_in_app));
        push(ws, views);
    }

    /** "Home: 1 h 30 min (+10 min)" with the flag in the ETA's colour; no ETA shows "--". */
    void drawEta(WidgetSession ws, boolean isHome, int hour, int minute, int delayMins, int flag) {
        String eta;
        // A negative hour means no ETA. Hour 1, minute 30, delay 10 give "1 h 30 min (+10 min)";
        // hour 0, minute 5, delay 0 give "5 min".
        if (hour < 0) {
            eta = "--";
        } else {
            eta = (hour > 0 ? hour + " h " : "") + minute + " min" + (delayMins > 0 ? " (+" + delayMins + " min)" : "");
        }
        RemoteViews views = partial(ws);
        views.setTextViewText(isHome ? R.id.home_eta : R.id.work_eta,
                context.getString(isHome ? R.string.widget_home : R.string.widget_work) + ": " + eta);
        // The flag is a colour value, set as the flag view's background.
        views.setInt(isHome ? R.id.home_flag : R.id.work_flag, "setBackgroundColor", flag);
        push(ws, views);
    }

    private RemoteViews partial(WidgetSession ws) {
        RemoteViews current = (RemoteViews) views.get(Integer.valueOf(ws.widgetId));
        // A new set made here is not stored, so the next call will not find this change.
        return current != null ? current : new RemoteViews(context.getPackageName(), ws.widgetType);
    }

    private void push(WidgetSession ws, RemoteViews views) {
        AppWidgetManager.getInstance(context).updateAppWidget(ws.widgetId, views);
    }
}
