package com.fenvovel.module.adjuggler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.adjuggler.MiniMapTimeItem;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.tnui.core.Peer;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The home address is typed on the set-home page, validated by the server, the block touched is
 * kept, and the main menu's Home then drives there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAddressTest implements SetHomeKeys {

    /** Starts the app and signs in: the entry opens the address menu, the app's main menu. */
    public static ScreenBase openAddressMenu() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        // what the sign-in logged is the sign-in's matter: the jobs here start from the menu
        ShadowLog.clear();
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        return ScreenBase.getCurrent();
    }

    /** A text the slot draws, which it keeps without a getter. */
    private static Object shown(MiniMapTimeItem slot, String name) throws ReflectiveOperationException {
        Field text = MiniMapTimeItem.class.getDeclaredField(name);
        text.setAccessible(true);
        return text.get(slot);
    }

    @Test
    public void aBlankCityIsRefusedThenTheBlockTouchedBecomesHomeAndHomeDrivesThere() throws Exception {
        openAddressMenu();
        Device.gps(37.3861, -122.0839);
        Device.tap("Set home");
        Device.tap(OneboxSearchTest.await(10001));
        Device.text("Main St");
        Device.tap("Set");
        assertNotNull(Device.await("Please enter a city"));
        Device.tap("OK");

        // a street without a house number matches two blocks
        Device.tap(OneboxSearchTest.await(10002));
        Device.text("Springfield");
        Device.tap("Set");
        assertNotNull(Device.await("100 Main St, Springfield"));
        Device.tap("200 Main St, Springfield");
        assertNotNull(Device.await("Plan a route"));
        Device.key("BACK");

        // the menu's Home tells how long the drive there takes, once the server has answered
        MiniMapTimeItem home = (MiniMapTimeItem) ((Peer) Device.await("Home")).getPeerComponent();
        for (int i = 0; i < 200 && home.isExpanded(); i++) {
            RunningApp.run(100);
        }
        assertEquals("[false, 182, 2]", Arrays.asList(home.isExpanded(), shown(home, "hoursText"), shown(home, "minutesText")).toString());

        // the menu offers driving home
        Device.tap("Home");
        assertNotNull(Device.await("Plan a route"));
        assertEquals("To 200 Main St, Springfield", Device.textOf(Device.await("To ")).trim());
        assertEquals("[]", RunningApp.errors().toString());
    }

    @Test
    public void workSetAfterHomeIsKeptBesideHome() throws Exception {
        openAddressMenu();
        Device.gps(37.3861, -122.0839);
        for (String[] place : new String[][] {{"Set home", "1 Main St", "Springfield"}, {"Set work", "9 Mill Rd", "Shelbyville"}}) {
            Device.tap(place[0]);
            Device.tap(OneboxSearchTest.await(10001));
            Device.text(place[1]);
            Device.tap(OneboxSearchTest.await(10002));
            Device.text(place[2]);
            Device.tap("Set");
            assertNotNull(Device.await("Plan a route"));
            Device.key("BACK");
        }
        assertNotNull(Device.await("Home"));
        assertNotNull(Device.await("Work"));
        Device.tap("Work");
        assertEquals("To 9 Mill Rd, Shelbyville", Device.textOf(Device.await("To ")).trim());
    }
}
