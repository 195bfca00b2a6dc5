package com.fenvovel.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.poi.search.PoiSearchController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu bar of the main menu: each item has the entry open its module. */
@RunWith(RobolectricTestRunner.class)
public class EntryMenuTest {

    @Test
    public void eachItemOfTheMenuHasTheEntryOpenItsModule() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        ScreenBase entry = ScreenBase.getCurrent().getParent();

        // each item touched on the main menu (Drive To), and BACK to it again
        String[] items = { "Maps", "Places" };
        Class<?>[] modules = { MapController.class, PoiSearchController.class };
        for (int i = 0; i < items.length; i++) {
            Device.tap(items[i]);
            RunningApp.runUntil(modules[i]);
            assertEquals(modules[i], ScreenBase.getCurrent().getClass());
            assertSame(entry, ScreenBase.getCurrent().getParent());
            Device.key("BACK");
            RunningApp.runUntil(AddressMenuPage.class);
            assertEquals(AddressMenuPage.class, ScreenBase.getCurrent().getClass());
        }
    }
}
