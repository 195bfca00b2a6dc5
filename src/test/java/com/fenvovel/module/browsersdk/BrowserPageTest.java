package com.fenvovel.module.browsersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Extras tab opens the Extras page; its More extras link opens another browser page, whose Back
 * link closes it; BACK on the Extras page leaves it for the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {

    @Test
    public void extrasOpensItsPagesAndBackLeavesThem() throws Exception {
        ExtrasPage.open();
        ScreenBase extras = ScreenBase.getCurrent();
        assertTrue(String.valueOf(extras), extras instanceof BrowserSdkController);
        assertEquals("{status:1,message:\"{\\\"status\\\":0}\"}", ExtrasPage.tap("More extras"));
        assertTrue(ExtrasPage.awaitPage("/appstore/extra/moreExtras.do"));
        assertTrue(ScreenBase.getCurrent() instanceof BrowserSdkController && ScreenBase.getCurrent() != extras);

        ExtrasPage.tap("Back");
        for (int i = 0; i < 400 && ScreenBase.getCurrent() != extras; i++) {
            RunningApp.run(50);
        }
        assertEquals(extras, ScreenBase.getCurrent());
        Device.key("BACK");
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
