package com.fenvovel.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.sdk.plugin.module.PluginModule;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An app that plugs in starting the app with its data: the plugin menu shows once the user has signed in. */
@RunWith(RobolectricTestRunner.class)
public class PluginColdStartTest {

    @Test
    public void pluginDataThatStartsTheAppOpensThePluginMenuAfterSignIn() throws Exception {
        HashMap data = new HashMap();
        data.put("selected_menu_item", "MAP");
        data.put("one_box_address", new ArrayList(java.util.List.of("Main St@37.4,-122.1")));
        ScreenBase shown = MaitaiColdStartTest.startAndSignIn(new Intent("com.fenvovel.app.android.sprint.FenvoVel.PLUGIN_ACTION")
                .putExtra("com.fenvovel.plugin.data", data), PluginModule.class);
        assertTrue(String.valueOf(shown), shown instanceof PluginModule);
    }
}
