package com.fenvovel.module.oneboxsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.EditText;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-box search, from the app's start: what is typed is searched around the user. */
@RunWith(RobolectricTestRunner.class)
public class OneboxSearchTest {

    /** Starts the app where the GPS reports a position, and signs in. */
    public static void startHere() throws Exception {
        Activity app = RunningApp.start();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.4);
        location.setLongitude(-122.1);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        RunningApp.signIn();
    }

    /** The screen shown now. */
    public static CountdownPanel screen() {
        return (CountdownPanel) shown();
    }

    private static Object shown() {
        return ((Platform) Platform.getInstance()).getCurrentScreen();
    }

    /** Lets the app run while a screen opens. */
    public static void run() throws Exception {
        RunningApp.run(300);
    }

    /** The user picks the command of a component, as its menu or button sends it. */
    public static void tap(Component component, int command) throws Exception {
        UiEvent tap = new UiEvent(1, component);
        tap.setKeyEvent(new KeyCode(command));
        screen().getRoot().getFirstHandler().handleEvent(tap);
        RunningApp.run(2000);
    }

    /** Opens the one-box search from the menu (1001014) and searches for what is typed. */
    public static void search(String query) throws Exception {
        startHere();
        ScreenBase.getCurrent().accepts(1001014);
        for (int i = 0; i < 400 && !(shown() instanceof CountdownPanel
            && screen().findComponent(10001) instanceof ActionRowWidget); i++) {
            RunningApp.run(50);
        }
        ActionRowWidget field = (ActionRowWidget) screen().findComponent(10001);
        ((EditText) field.getContentField().getPeer()).setText(query);
        tap(field, 1033002);
        // a query that is more than blanks opens its result list
        for (int i = 0; i < 400 && query.trim().length() > 0 && !(ScreenBase.getCurrent() instanceof ResultController
            && shown() instanceof CountdownPanel && screen().findComponent(10001) instanceof ScrollableListWidget); i++) {
            RunningApp.run(50);
        }
    }

    /** The rows of the result list shown now. */
    public static Container rows() {
        return (Container) ((ScrollableListWidget) screen().findComponent(10001)).getContent();
    }

    @Test
    public void aTypedQueryListsItsPlacesAndMapsThem() throws Exception {
        search("pizza");

        RunningApp.runUntil(ResultController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ResultController);
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        assertTrue(places.getAddressCount() > 1);
        assertTrue(places.getAddressAt(0).getPoi().getAddressDetails().getFullName().startsWith("pizza"));
        assertEquals(places.getSize(), rows().size());

        // the search button of the top bar shows the same places on the map
        tap(((Container) screen().findComponent(10006)).getChild(0), 1010002);
        RunningApp.runUntil(MapController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MapController);
        assertSame(places, ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT));
    }
}
