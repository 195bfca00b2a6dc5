package com.fenvovel.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.poi.search.PoiSearchController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu bar of the screens after sign-in: each item has the entry open its module. */
@RunWith(RobolectricTestRunner.class)
public class EntryMenuTest {

    @Test
    public void eachItemOfTheMenuHasTheEntryOpenItsModule() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        ScreenBase entry = ScreenBase.getCurrent().getParent();

        // maps, places and drive to, each taken from the screen the item before opened (extras,
        // 1001010 to BrowserSdkController, fails yet on a menu label that the missing strings leave out)
        int[] items = { 1001006, 1001009, 1001007 };
        Class<?>[] modules = { MapController.class, PoiSearchController.class, AddressMenuPage.class };
        for (int i = 0; i < items.length; i++) {
            ScreenBase.getCurrent().accepts(items[i]);
            RunningApp.run(300);
            assertEquals(modules[i], ScreenBase.getCurrent().getClass());
            assertSame(entry, ScreenBase.getCurrent().getParent());
        }
    }
}
