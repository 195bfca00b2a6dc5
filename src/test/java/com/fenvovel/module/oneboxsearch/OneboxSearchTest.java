package com.fenvovel.module.oneboxsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The one-box search, from the app's start: what is typed is searched around the user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneboxSearchTest {

    /** Starts the app where the GPS reports a position, and signs in. */
    public static void startHere() throws Exception {
        RunningApp.start();
        Device.gps(37.4, -122.1);
        RunningApp.signIn();
    }

    /** The screen shown now. */
    public static CountdownPanel screen() {
        return (CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen();
    }

    /** The view with the id once it shows (at most 20 s). */
    public static View await(int id) throws Exception {
        for (int i = 0; i < 400 && Device.find(id) == null; i++) {
            RunningApp.run(50);
        }
        return Device.find(id);
    }

    /**
     * Signs in, touches the main menu's search field, which opens the one-box page, types the
     * query into its field (10001) and presses ENTER; a query that is more than blanks lists its
     * places.
     */
    public static void search(String query) throws Exception {
        startHere();
        Device.tap(await(10000));
        Device.tap(await(10001));
        Device.text(query);
        Device.key("ENTER");
        if (query.trim().length() > 0) {
            Device.await(query + " Cafe");
        }
    }

    /** The rows of the result list shown now. */
    public static Container rows() {
        return (Container) ((ScrollableListWidget) screen().findComponent(10001)).getContent();
    }

    @Test
    public void aTypedQueryListsItsPlacesAndWhatIsTypedOnTheListSearchesAgain() throws Exception {
        search("pizza");
        assertNotNull(Device.await("pizza Market"));

        // the list's own field: the text typed there goes to the one-box page, whose ENTER
        // lists the new places in the same list
        Device.tap(await(10003));
        Device.text("tea");
        View field = Device.await("tea");
        assertEquals(10001, field.getId());
        Device.tap(field);
        Device.key("ENTER");
        assertNotNull(Device.await("tea Market"));
        assertNull(Device.find("pizza"));

        // both searches are listed under the one-box page's History
        Device.key("BACK");
        Device.key("BACK");
        Device.tap(await(10000));
        assertNotNull(Device.await("tea"));
        assertNotNull(Device.await("pizza"));

        // a touched History row searches its text; back on the page, a touched suggestion of
        // what is typed runs its own search
        Device.tap("pizza");
        assertNotNull(Device.await("pizza Market"));
        Device.key("BACK");
        Device.tap(await(10001));
        Device.text("pizza");
        Device.tap("pizza Cafe");
        assertNotNull(Device.await("pizza Cafe Market"));
        assertEquals("[]", RunningApp.errors().toString());
    }
}
