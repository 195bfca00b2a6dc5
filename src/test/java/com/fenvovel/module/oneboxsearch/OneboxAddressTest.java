package com.fenvovel.module.oneboxsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The one-box's Address tab: a street and a city are typed in their fields, the server matches
 * two blocks of the street in that city, and the app plans the way to the one touched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneboxAddressTest {

    /** Touches the field with the id where it shows and types the words into it. */
    private static void type(int field, String words) throws Exception {
        View view = OneboxSearchTest.await(field);
        Rect shown = new Rect();
        assertTrue(field + " shows", view.getGlobalVisibleRect(shown) && shown.height() > 20);
        Device.tap(view);
        Device.text(words);
    }

    @Test
    public void aStreetInACityIsValidatedAndTheBlockTouchedIsPlanned() throws Exception {
        OneboxSearchTest.startHere();
        Device.tap(OneboxSearchTest.await(10000));
        OneboxSearchTest.await(10001);
        Device.tap(Device.find(10005));
        // the go button ends the street's row
        View street = OneboxSearchTest.await(10008);
        int[] at = new int[2];
        street.getLocationOnScreen(at);
        float goX = at[0] + street.getWidth() + 46;
        float goY = at[1] + street.getHeight() / 2f;
        // with both fields blank it stays on the page
        Device.tap(goX, goY);
        RunningApp.run(1000);
        assertNull(Device.find("Please choose one"));

        type(10008, "Main St");
        type(10009, "Springfield");
        assertTrue(Device.find(10008).getHeight() > 20);
        Device.tap(goX, goY);
        assertNotNull(Device.await("Please choose one"));
        assertNotNull(Device.await("100 Main St, Springfield"));
        Device.tap("200 Main St, Springfield");

        assertNotNull(Device.await("Plan a route"));
        assertEquals("To 200 Main St, Springfield", Device.textOf(Device.await("To ")).trim());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
