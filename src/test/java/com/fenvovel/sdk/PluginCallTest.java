package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.map.MapScreenTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.module.oneboxsearch.OneboxController;
import com.fenvovel.module.share.ShareScreen;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls of apps that plug in reaching the running app: each opens the entry of the plugin menu that it names. */
@RunWith(RobolectricTestRunner.class)
public class PluginCallTest {

    /** Drive to, map (on the caller's place), business search and share, each called on the running app by its own action; then back to the app. */
    @Test
    public void eachActionOpensWhatItNames() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        String[] actions = {"DRIVE_TO", "VIEW_MAP", "BIZ_FIND", "SHARE_ADDRESS"};
        Class<?>[] screens = {RoutePlanningController.class, MapController.class, OneboxController.class, ShareScreen.class};
        for (int i = 0; i < actions.length; i++) {
            Device.deliver(Device.pluginCall(actions[i], "pizza", "Main St@37.4,-122.1"));
            RunningApp.runUntil(screens[i]);
            assertTrue(actions[i] + " " + ScreenBase.getCurrent(), screens[i].isInstance(ScreenBase.getCurrent()));
            if (screens[i] == MapController.class) {
                // the map shows the caller's place (the device has no fix to centre on)
                MapScreenTest.until(() -> Math.abs(MapScreenTest.camera().cameraLatitude - 37.4) < 1e-5);
                assertEquals(37.4, MapScreenTest.camera().cameraLatitude, 1e-5);
                assertEquals(-122.1, MapScreenTest.camera().cameraLongitude, 1e-5);
            }
        }
        assertEquals("Main St", ((Address) ScreenBase.getCurrent().getModel().getObject(NavMessageIds.KEY_SHARE_ADDRESS))
                .getPostal().getFormatted());
        // The call served, leaving its page leads to the app's main menu.
        Device.key("BACK");
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
    }

    /** An address written without coordinates goes to the address check, as a request's is: the match touched is planned to. */
    @Test
    public void anAddressWithoutCoordinatesIsFound() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        Device.deliver(Device.pluginCall("DRIVE_TO", null, "Pier"));
        Device.tap("100 Pier");
        RunningApp.runUntil(RoutePlanningController.class);
        PostalAddress end = ((Address) ScreenBase.getCurrent().getModel().getObject(NavMessageIds.KEY_END)).getPostal();
        // the planning page goes to the match, not to 0,0
        assertEquals("100 Pier", end.getFormatted());
        assertTrue(end.getXCoord() != 0 && end.getYCoord() != 0);
    }

    /** A call without an address plans no route: Drive to opens the map instead, as the entry's drive to does; share says there is none. */
    @Test
    public void aCallWithoutAnAddressPlansNoRoute() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        Device.deliver(Device.pluginCall("DriveTo", null));
        RunningApp.runUntil(MapController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MapController);
        // the actions with an empty address, which the menu's call drops
        Device.deliver(Device.pluginCall("SHARE_ADDRESS", null, ""));
        assertNotNull(Device.await("No address to share."));
        Device.tap("OK");
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        Device.deliver(Device.pluginCall("DRIVE_TO", null, ""));
        RunningApp.runUntil(MapController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MapController);
    }

    /** A call that names no entry shows the plugin menu: an entry touched there, then Done, opens it. */
    @Test
    public void theMenuOpensTheEntryTouched() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        Device.deliver(Device.pluginCall("MENU", "pizza", "Main St@37.4,-122.1"));
        Device.tap("Search Businesses");
        Device.tap("Done");
        RunningApp.runUntil(OneboxController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof OneboxController);
    }
}
