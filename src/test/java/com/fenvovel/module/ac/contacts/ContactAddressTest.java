package com.fenvovel.module.ac.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Contacts opens the system's contact picker; the contact picked there offers its addresses, and
 * the one touched is planned to. Leaving the picker with none picked stays on the menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactAddressTest {

    @Test
    public void theAddressTouchedOfThePickedContactIsPlannedTo() throws Exception {
        HomeAddressTest.openAddressMenu();
        Device.tap("Contacts");
        Device.pickContact("Nobody");
        RunningApp.run(500);
        assertEquals(AddressMenuPage.class, ScreenBase.getCurrent().getClass());

        Device.tap("Contacts");
        Device.pickContact("Ada Lovelace");
        assertNotNull(Device.await("Home: 1 Main St, Springfield"));
        Device.tap("Work: 9 Mill Rd, Shelbyville");
        assertNotNull(Device.await("Plan a route"));
        assertEquals("To 9 Mill Rd, Shelbyville", Device.textOf(Device.await("To ")).trim());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
