/*
 * Builds an intent for the activity named by APP_CLASS and starts it. When the event carries a
 * stop Address, the REQUEST_URI extra is a navTo URI to that stop, labeled Home when isHome is set
 * and Work otherwise. Without a stop, it is a search URI from the last GPS fix. Without either,
 * the intent carries no extra and opens the app's main entry.
 */
package com.fenvovel.searchwidget.flow.android;

import android.content.Context;
import android.content.Intent;

import com.fenvovel.location.GpsFix;
import com.fenvovel.searchwidget.app.android.SqlDatabaseHolder;
import com.fenvovel.searchwidget.data.datatypes.address.Address;
import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.gps.android.GpsManager;

import java.net.URLEncoder;

/**
 * Opens the app from a widget tap, with the same request URI another app would send: a drive to
 * the event's stop, or a search around the last fix.
 */
class WidgetLauncher {
    static final String ACTION_MAITAI = "com.fenvovel.app.android.sprint.FenvoVel.MAITAI";
    static final String APP_CLASS = "com.fenvovel.app.android.sprint.FenvoVel";

    public void launch(WidgetEvent event) {
        Context context = SqlDatabaseHolder.getInstance().getContext();
        Intent intent = new Intent(ACTION_MAITAI);
        intent.setClassName(context, APP_CLASS);
        // The flag lets the activity start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Address stop = (Address) event.getObject("stop");
        if (stop != null) {
            intent.putExtra("REQUEST_URI", "routeapp://navTo?loc="
                    + location(stop.getFormattedAddress(), stop.getLatitude(), stop.getLongitude())
                    + "&label=" + (event.getBoolean("isHome") ? "Home" : "Work"));
        } else {
            GpsFix fix = GpsManager.getInstance().getLastLocation();
            if (fix != null) {
                intent.putExtra("REQUEST_URI", "routeapp://search?origin="
                        + location("", fix.getLatitude(), fix.getLongitude()));
            } else {
                // No stop and no fix: the action is replaced and no REQUEST_URI is added.
                intent.setAction(Intent.ACTION_MAIN);
            }
        }
        context.startActivity(intent);
    }

    /** "text@lat,lon" with degrees, URL-encoded. */
    private static String location(String text, int lat, int lon) {
        try {
            // The coordinates are in degrees times 100000, so lat 4012345 becomes 40.12345. A null
            // text counts as empty, so a search origin reads "@40.12345,-74.0" before it is
            // encoded.
            return URLEncoder.encode((text == null ? "" : text) + "@" + lat / 100000.0 + "," + lon / 100000.0,
                    "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
