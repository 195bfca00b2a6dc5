package com.fenvovel.module.browsersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.WebEngine;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.RobolectricTestRunner;

/**
 * The Extras tab opens the Extras page; its More extras link opens another browser page, whose Back
 * link closes it and shows the Extras page again; BACK on the Extras page leaves it for the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {

    @Test
    public void extrasOpensItsPagesAndBackLeavesThem() throws Exception {
        ExtrasPage.open();
        ScreenBase extras = ScreenBase.getCurrent();
        assertTrue(String.valueOf(extras), extras instanceof BrowserSdkController);
        // the page ends where the tab bar starts, whose labels it would cover
        Rect page = new Rect();
        Rect tab = new Rect();
        Device.page().getGlobalVisibleRect(page);
        Device.find("Places").getGlobalVisibleRect(tab);
        assertTrue(page + " above " + tab, page.bottom <= tab.top);
        assertEquals("{status:1,message:\"{\\\"status\\\":0}\"}", ExtrasPage.tap("More extras"));
        assertTrue(ExtrasPage.awaitPage("/appstore/extra/moreExtras.do"));
        assertTrue(ScreenBase.getCurrent() instanceof BrowserSdkController && ScreenBase.getCurrent() != extras);

        ExtrasPage.tap("Back");
        for (int i = 0; i < 400 && ScreenBase.getCurrent() != extras; i++) {
            RunningApp.run(50);
        }
        assertEquals(extras, ScreenBase.getCurrent());
        assertTrue("the Extras page shows again", ExtrasPage.awaitPage("/appstore/extra/myExtras.do"));
        Device.key("BACK");
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }

    @Test
    public void aPageOfAnotherSiteThatALinkOpensCantCallTheAppsServices() throws Exception {
        ExtrasPage.open();
        ScreenBase extras = ScreenBase.getCurrent();
        ((WebEngine) Shadow.extract(Device.page())).follow("http://example.org/news.html");
        assertTrue(ExtrasPage.awaitPage("example.org/news.html"));
        RunningApp.run(300);
        // its link to the app's Settings service is refused, and the Extras screen stays
        assertEquals("{status:5,message:null}",
            Device.page("PluginManager.exec(\"TNServiceUtil\",\"launchSettings\",\"TNServiceUtil\",\"[]\",true)"));
        assertEquals(extras, ScreenBase.getCurrent());
    }
}
