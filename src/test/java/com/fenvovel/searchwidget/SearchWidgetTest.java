package com.fenvovel.searchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.sprint.R;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.searchwidget.android.SearchWidgetProviderFull;
import com.fenvovel.searchwidget.android.SearchWidgetProviderHalf;
import com.fenvovel.searchwidget.android.SearchWidgetProviderMini;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * The home-screen widget in its three sizes: places, the ETAs the server gives and their colours,
 * and the touches that open the app. The widget's flow lives as long as its process, with the
 * context it started in, and Robolectric gives each test a new one: the widget's jobs are one test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int flag(int widgetId, int viewId) {
        return ((ColorDrawable) widgets.getViewFor(widgetId).findViewById(viewId).getBackground()).getColor();
    }

    /** The app asks the widgets to refresh, as after a change of home. */
    private void refresh(int id, String homeEta, String workEta) throws Exception {
        app.sendBroadcast(new Intent("com.fenvovel.searchwidget.action.refreshwidget"));
        waitFor(id, homeEta, workEta);
    }

    /** The widget shows the ETAs once the server's answers are in. */
    private void waitFor(int id, String homeEta, String workEta) throws Exception {
        for (int i = 0; i < 200 && !(text(id, R.id.home_eta).equals(homeEta) && text(id, R.id.work_eta).equals(workEta)
                && text(id, R.id.widget_address).equals("37.40000, -122.10000")); i++) {
            RunningApp.run(50);
        }
        assertEquals(homeEta, text(id, R.id.home_eta));
        assertEquals(workEta, text(id, R.id.work_eta));
    }

    /** A server whose traffic delays the trips by its answer to GET_ETA; the rest it asks the stand-in for. */
    private static HttpServer traffic(String standIn, String[] eta) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] answer;
            if (exchange.getRequestURI().getPath().endsWith("/GET_ETA")) {
                answer = eta[0].getBytes("UTF-8");
            } else {
                HttpURLConnection standInAnswer = (HttpURLConnection) new URL(standIn + exchange.getRequestURI().getPath()).openConnection();
                standInAnswer.setDoOutput(true);
                standInAnswer.getOutputStream().write(body);
                answer = standInAnswer.getInputStream().readAllBytes();
            }
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void theWidgetShowsPlacesAndEtasAndOpensTheApp() throws Exception {
        String standIn = StandInServer.start(0).getUrl();
        System.setProperty(StandInServer.PROPERTY, standIn);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.4);
        here.setLongitude(-122.1);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The widget runs in a process of its own; Robolectric holds one, where the app comes first.
        HomeAddressTest.openAddressMenu();
        int full = widgets.createWidget(SearchWidgetProviderFull.class, R.layout.widget_full);
        int half = widgets.createWidget(SearchWidgetProviderHalf.class, R.layout.widget_half);
        int mini = widgets.createWidget(SearchWidgetProviderMini.class, R.layout.widget_mini);
        assertEquals("Home: not set", text(full, R.id.home_eta));
        assertEquals("Work: not set", text(half, R.id.work_eta));
        assertEquals(View.VISIBLE, widgets.getViewFor(mini).findViewById(R.id.widget_search).getVisibility());

        // Home set in the app on its Set home form: the app asks the widgets to refresh.
        Device.tap("Set home");
        Device.tap(OneboxSearchTest.await(10001));
        Device.text("Main St");
        Device.tap(OneboxSearchTest.await(10002));
        Device.text("Springfield");
        Device.tap("Set");
        Device.tap("200 Main St, Springfield");
        // Its ETA from here (the stand-in geocodes the block far off), no delay (its traffic flows
        // freely): green.
        waitFor(full, "Home: 182 h 2 min", "Work: not set");
        int green = app.getResources().getColor(R.color.etaflag_green);
        assertEquals(green, flag(full, R.id.home_flag));
        assertEquals("37.40000, -122.10000", text(full, R.id.widget_address));
        // With traffic, the flag tells the delay's share of the ETA: 11 % yellow, 33 % red.
        String[] eta = {"travelTime=4800\ntrafficTime=5400"};
        HttpServer traffic = traffic(standIn, eta);
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + traffic.getAddress().getPort());
        try {
            refresh(full, "Home: 1 h 30 min (+10 min)", "Work: not set");
            assertEquals(app.getResources().getColor(R.color.etaflag_yellow), flag(full, R.id.home_flag));
            eta[0] = "travelTime=1200\ntrafficTime=1800";
            refresh(full, "Home: 30 min (+10 min)", "Work: not set");
            assertEquals(app.getResources().getColor(R.color.etaflag_red), flag(full, R.id.home_flag));
        } finally {
            System.setProperty(StandInServer.PROPERTY, standIn);
            traffic.stop(0);
        }

        // A touch on home asks the app to drive there; one on search opens the app.
        widgets.getViewFor(full).findViewById(R.id.home_l_view).performClick();
        ShadowLooper.idleMainLooper();
        Intent drive = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenvovel.app.android.sprint.FenvoVel.MAITAI", drive.getAction());
        String uri = drive.getStringExtra("REQUEST_URI");
        assertTrue(uri, uri.startsWith("routeapp://navTo?loc=200+Main+St"));
        widgets.getViewFor(full).findViewById(R.id.widget_search).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.fenvovel.app.android.sprint.FenvoVel", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
