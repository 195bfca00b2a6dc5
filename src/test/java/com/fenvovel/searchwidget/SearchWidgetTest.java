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

import org.robolectric.RuntimeEnvironment;

import com.fenvovel.app.android.sprint.R;
import com.fenvovel.searchwidget.android.SearchWidgetProviderFull;
import com.fenvovel.searchwidget.android.SearchWidgetProviderHalf;
import com.fenvovel.searchwidget.android.SearchWidgetProviderMini;
import com.fenvovel.searchwidget.data.AddressStore;
import com.fenvovel.searchwidget.data.datatypes.address.Address;
import com.fenvovel.searchwidget.flow.android.AndroidWidgetFlow;
import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.serverproxy.data.EtaBean;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/** The home-screen widget in its three sizes: places, ETA colours, refresh and launching the app. */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {
    private Application app;
    private ShadowAppWidgetManager widgets;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(StandInServer.PROPERTY, StandInServer.start(0).getUrl());
    }

    @Before
    public void setUp() throws Exception {
        // The flow keeps the context of the process it started in; each test has a new one.
        Field flow = AndroidWidgetFlow.class.getDeclaredField("instance");
        flow.setAccessible(true);
        flow.set(null, null);
        app = RuntimeEnvironment.getApplication();
        widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int flag(int widgetId, int viewId) {
        return ((ColorDrawable) widgets.getViewFor(widgetId).findViewById(viewId).getBackground()).getColor();
    }

    private void eta(int widgetId, boolean home, long travel, long traffic) {
        WidgetEvent e = new WidgetEvent(widgetId, R.layout.widget_full, 11);
        EtaBean bean = new EtaBean();
        bean.travelTime = travel;
        bean.trafficTime = traffic;
        e.put("eta", bean);
        e.putBoolean("isHome", home);
        AndroidWidgetFlow.getInstance().handleWidgetAction(e);
    }

    @Test
    public void eachSizeDrawsItsPlaces() {
        int full = widgets.createWidget(SearchWidgetProviderFull.class, R.layout.widget_full);
        int half = widgets.createWidget(SearchWidgetProviderHalf.class, R.layout.widget_half);
        int mini = widgets.createWidget(SearchWidgetProviderMini.class, R.layout.widget_mini);
        assertEquals("Home: not set", text(full, R.id.home_eta));
        assertEquals("Work: not set", text(half, R.id.work_eta));
        assertEquals(View.VISIBLE, widgets.getViewFor(mini).findViewById(R.id.widget_search).getVisibility());
    }

    @Test
    public void etaFlagColourFollowsTrafficDelay() {
        int id = widgets.createWidget(SearchWidgetProviderFull.class, R.layout.widget_full);
        int green = app.getResources().getColor(R.color.etaflag_green);
        // 80 min, no delay.
        eta(id, true, 4800, 4800);
        assertEquals("Home: 1 h 20 min", text(id, R.id.home_eta));
        assertEquals(green, flag(id, R.id.home_flag));
        // 90 min with 10 min delay: 11 %.
        eta(id, true, 4800, 5400);
        assertEquals("Home: 1 h 30 min (+10 min)", text(id, R.id.home_eta));
        assertEquals(app.getResources().getColor(R.color.etaflag_yellow), flag(id, R.id.home_flag));
        // 30 min with 10 min delay: 33 %.
        eta(id, false, 1200, 1800);
        assertEquals(app.getResources().getColor(R.color.etaflag_red), flag(id, R.id.work_flag));
        // No ETA: "--", green.
        eta(id, false, -1, -1);
        WidgetEvent none = new WidgetEvent(id, R.layout.widget_full, 11);
        none.putBoolean("isHome", false);
        AndroidWidgetFlow.getInstance().handleWidgetAction(none);
        assertEquals("Work: --", text(id, R.id.work_eta));
        assertEquals(green, flag(id, R.id.work_flag));
    }

    @Test
    public void refreshShowsStoredHomeWithItsEta() throws Exception {
        int id = widgets.createWidget(SearchWidgetProviderFull.class, R.layout.widget_full);
        assertEquals("Home: not set", text(id, R.id.home_eta));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.4);
        here.setLongitude(-122.1);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        Address home = new Address();
        home.setFormattedAddress("1 Main St");
        home.setLatitude(3745000);
        home.setLongitude(-12210000);
        AddressStore.getInstance().savePrimary(home);

        // What the app sends once home is set.
        app.sendBroadcast(new Intent("com.fenvovel.searchwidget.action.refreshwidget"));
        ShadowLooper.idleMainLooper();
        // 5.6 km at town speed, no delay; the answers come from the stand-in server.
        for (int i = 0; i < 100 && !(text(id, R.id.home_eta).equals("Home: 6 min")
                && text(id, R.id.widget_address).equals("37.40000, -122.10000")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Home: 6 min", text(id, R.id.home_eta));
        assertEquals(app.getResources().getColor(R.color.etaflag_green), flag(id, R.id.home_flag));
        assertEquals("37.40000, -122.10000", text(id, R.id.widget_address));
    }

    @Test
    public void tapsLaunchNavigationAndSearch() {
        int id = widgets.createWidget(SearchWidgetProviderFull.class, R.layout.widget_full);
        Address home = new Address();
        home.setFormattedAddress("1 Main St");
        home.setLatitude(3740000);
        home.setLongitude(-12210000);
        AddressStore.getInstance().savePrimary(home);

        widgets.getViewFor(id).findViewById(R.id.home_l_view).performClick();
        ShadowLooper.idleMainLooper();
        Intent drive = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenvovel.app.android.sprint.FenvoVel.MAITAI", drive.getAction());
        String uri = drive.getStringExtra("REQUEST_URI");
        assertTrue(uri, uri.startsWith("routeapp://navTo?loc=1+Main+St%4037.4%2C-122.1&label=Home"));

        widgets.getViewFor(id).findViewById(R.id.widget_search).performClick();
        ShadowLooper.idleMainLooper();
        Intent search = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenvovel.app.android.sprint.FenvoVel", search.getComponent().getClassName());
    }
}
