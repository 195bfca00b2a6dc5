package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.ac.stopsselection.StopsSelectionController;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.adjuggler.home.HomeAddressPage;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.nav.FollowRouteTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.module.oneboxsearch.OneboxController;
import com.fenvovel.module.poi.search.PoiSearchController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.sdk.maitai.module.MaitaiEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * Requests of other apps reaching the running app as Android hands them on (Device.request), and
 * the answer broadcast to the caller; the app goes on running.
 */
@RunWith(RobolectricTestRunner.class)
public class MaitaiRequestTest {

    /** Waits for the next answer, which sends the app's task to the back; the app goes on. */
    private Object nextAnswer(int before) throws Exception {
        for (int i = 0; i < 200 && Device.answers().size() == before; i++) {
            RunningApp.run(50);
        }
        assertEquals(before + 1, Device.answers().size());
        assertFalse("the app's process goes on", ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(Device.app.get().isFinishing());
        return Device.answers().get(before);
    }

    /** The request opens its screen; the user leaves it (BACK): then, not before, the caller is answered 2000. */
    private void serve(String uri, boolean link, Class<?> opens) throws Exception {
        int before = Device.answers().size();
        Device.request(uri, link);
        RunningApp.runUntil(opens);
        assertTrue(uri + " " + ScreenBase.getCurrent(), opens.isInstance(ScreenBase.getCurrent()));
        assertEquals(before, Device.answers().size());
        Device.key("BACK");
        assertEquals("2000", nextAnswer(before));
    }

    /**
     * Malformed requests (no action or one the app doesn't offer, or no location where one is needed)
     * are answered 3000 and leave the main menu as it was; so does a search without an origin,
     * answered 2000; then
     * each kind twice, as an app sends it and as a web link opens it (view too); then a place given by name
     * only, whose matches are listed and the one the user touches planned to; a place given by
     * coordinates only, a search by category, and a place whose route the user drives and ends,
     * after which the next request opens and is answered. (The sign-in stays for
     * the class, so the jobs are one test.)
     */
    @Test
    public void requestsAreShownAndAnsweredOneAfterAnother() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        String[] malformed = {"not a uri", "routeapp://navTo?label=NoPlace", "routeapp://map?label=Nothing", "routeapp://directions?origin=Home%4037.4,-122.1",
            "routeapp://?loc=Work%4037.5,-122.1", "routeapp://drive?loc=Work%4037.5,-122.1"};
        for (String uri : malformed) {
            int before = Device.answers().size();
            Device.request(uri, false);
            assertEquals(uri, "3000", nextAnswer(before));
        }
        int before = Device.answers().size();
        Device.request("routeapp://search?q=tacos", false);
        assertEquals("2000", nextAnswer(before));
        // the screen is left as it was: the first touch on the main menu opens what it touches
        Device.tap("Set home");
        RunningApp.runUntil(HomeAddressPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof HomeAddressPage);
        Device.key("BACK");
        String[] uris = {"routeapp://map?loc=Main%20St%4037.4,-122.1",
            "routeapp://search?q=pizza&origin=Main%20St%4037.4,-122.1",
            "routeapp://navTo?loc=Work%4037.5,-122.1&label=Work",
            "routeapp://directions?origin=Home%4037.4,-122.1&loc=Work%4037.5,-122.1"};
        Class<?>[] screens = {MapController.class, OneboxController.class, RoutePlanningController.class,
            RoutePlanningController.class};
        for (int i = 0; i < uris.length; i++) {
            serve(uris[i], false, screens[i]);
            serve(uris[i], true, screens[i]);
        }
        // "view" names no place: the app's home shows for the caller; leaving the app (BACK there)
        // answers it without a status, which MaiTaiListener passes on as 2000.
        for (int i = 0; i < 2; i++) {
            before = Device.answers().size();
            Device.request("routeapp://view?label=Home", i == 1);
            for (int wait = 0; wait < 100 && !(ScreenBase.getCurrent().getParent() instanceof MaitaiEntry); wait++) {
                RunningApp.run(50);
            }
            assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
            Device.key("BACK");
            assertEquals(null, nextAnswer(before));
        }
        before = Device.answers().size();
        Device.request("routeapp://navTo?loc=Main%20St&label=Work", false);
        RunningApp.runUntil(StopsSelectionController.class);
        Device.tap("100 Main St");
        RunningApp.runUntil(RoutePlanningController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RoutePlanningController);
        Device.key("BACK");
        assertEquals("2000", nextAnswer(before));
        // a place given by coordinates only: the place found there is planned to
        before = Device.answers().size();
        Device.request("routeapp://navTo?loc=%4037.41,-122.09&label=Spot", false);
        RunningApp.runUntil(RoutePlanningController.class);
        assertNotNull("To reads the place found", Device.await("To 37.40999, -122.09000"));
        Device.key("BACK");
        assertEquals("2000", nextAnswer(before));
        // a category the app knows: its places around the origin given (the device has no fix) are
        // listed; leaving them, the Places page shows, and leaving that answers the caller
        before = Device.answers().size();
        Device.request("routeapp://search?category=coffee&origin=School%4037.38,-122.06", false);
        assertNotNull("the category's places", Device.await("Category 2041 Cafe"));
        Device.key("BACK");
        RunningApp.runUntil(PoiSearchController.class);
        Device.key("BACK");
        assertEquals("2000", nextAnswer(before));
        // the route planned to the place is driven; BACK asks, and ending the trip leaves the
        // request's screen: the caller is answered once, and the next request opens as before
        Device.gps(37.40, -122.10);
        before = Device.answers().size();
        Device.request("routeapp://navTo?loc=Library%4037.41,-122.09&label=Library", false);
        RunningApp.runUntil(RoutePlanningController.class);
        DriveToTest.getRoute();
        FollowRouteTest.drive(37.402, -122.098);
        RunningApp.run(3000);
        Device.key("BACK");
        assertNotNull(Device.await("Do you want to end this trip?"));
        Device.tap("End trip");
        assertEquals("2000", nextAnswer(before));
        serve(uris[2], false, RoutePlanningController.class);
    }
}
