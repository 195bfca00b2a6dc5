package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.map.MapController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apps that plug in: each call opens the entry of the plugin menu that it names, with the caller's addresses. */
@RunWith(RobolectricTestRunner.class)
public class PluginColdStartTest {

    /** The data a calling app sends: its addresses ("text@lat,lon"), a search text and maybe the entry it wants. */
    static HashMap data(String item, String... addresses) {
        HashMap data = new HashMap();
        if (item != null) {
            data.put("selected_menu_item", item);
        }
        data.put("one_box_address", new ArrayList(List.of(addresses)));
        data.put("search_item", "pizza");
        return data;
    }

    @Test
    public void aCallThatStartsTheAppOpensTheEntryItNamesAfterSignIn() throws Exception {
        ScreenBase shown = MaitaiColdStartTest.startAndSignIn(new Intent("com.fenvovel.app.android.sprint.FenvoVel.PLUGIN_ACTION")
                .putExtra("com.fenvovel.plugin.data", data("MAP", "Main St@37.4,-122.1", "Work@37.5,-122.2")), MapController.class);
        assertTrue(String.valueOf(shown), shown instanceof MapController);
        // The later of two located addresses is the one selected (FenvoVel.handleIntent).
        assertEquals("Work", ((Address) shown.getModel().getObject(NavMessageIds.KEY_ADDRESS)).getPostal().getFormatted());
    }
}
