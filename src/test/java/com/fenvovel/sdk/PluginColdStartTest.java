package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.map.MapController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apps that plug in: each call opens the entry of the plugin menu that it names, with the caller's addresses. */
@RunWith(RobolectricTestRunner.class)
public class PluginColdStartTest {

    @Test
    public void aCallThatStartsTheAppOpensTheEntryItNamesAfterSignIn() throws Exception {
        ScreenBase shown = MaitaiColdStartTest.startAndSignIn(Device.pluginCall("MAP", "pizza", "Main St@37.4,-122.1", "Work@37.5,-122.2"), MapController.class);
        assertTrue(String.valueOf(shown), shown instanceof MapController);
        // The later of two located addresses is the one selected (FenvoVel.handleIntent).
        assertEquals("Work", ((Address) shown.getModel().getObject(NavMessageIds.KEY_ADDRESS)).getPostal().getFormatted());
    }
}
