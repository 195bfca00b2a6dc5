package com.fenvovel.module.adjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.about.AboutModule;
import com.fenvovel.module.ac.contacts.ContactsController;
import com.fenvovel.module.adjuggler.airport.AirportController;
import com.fenvovel.module.adjuggler.favorite.FavoriteController;
import com.fenvovel.module.adjuggler.home.HomeAddressPage;
import com.fenvovel.module.autocomplete.recent.RecentAddressesScreen;
import com.fenvovel.module.browsersdk.BrowserSdkController;
import com.fenvovel.module.feedback.FeedbackModule;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.module.poi.search.PoiSearchController;
import com.fenvovel.module.preference.PreferenceController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main menu on the tablet after sign-in, touched where it shows: each item lies whole in the
 * window under the label of what it opens, the MENU key's and the action bar overflow's items open
 * what they name, the search field takes a tap, typed words and ENTER, and the Places tab's tiles
 * name the hot categories.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

    /** The view that shows the text, once it shows, lying whole inside the window. */
    private static View shownWhole(String text) throws InterruptedException {
        View view = Device.await(text);
        assertNotNull("on the screen: " + text, view);
        assertTrue(text + " whole in the window", whole(view));
        return view;
    }

    /** The view shows and lies whole inside the window. */
    private static boolean whole(View view) {
        Rect shown = new Rect();
        return view != null && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
            && shown.height() == view.getHeight();
    }

    /** The app started, with a GPS fix, and signed in: its main menu shows. */
    private static void signedIn() throws Exception {
        signedIn(false);
    }

    /** The same, windowFirst: the window prepares its options panel before the first screen shows, as on a busy device. */
    private static void signedIn(boolean windowFirst) throws Exception {
        RunningApp.start(null, windowFirst);
        Device.gps(37.3861, -122.0839);
        RunningApp.signIn();
    }

    /** Touches the item, checks the page it opens, and goes back to the main menu. */
    private static void opens(String label, Class<?> page) throws InterruptedException {
        Device.tap(shownWhole(label));
        RunningApp.runUntil(page);
        assertTrue(label + " opens " + ScreenBase.getCurrent(), page.isInstance(ScreenBase.getCurrent()));
        Device.key("BACK");
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(label + ", BACK: " + ScreenBase.getCurrent(), ScreenBase.getCurrent() instanceof AddressMenuPage);
    }

    @Test
    public void eachItemShowsInTheWindowAndOpensWhatItNames() throws Exception {
        signedIn();
        opens("Set home", HomeAddressPage.class);
        opens("Recent", RecentAddressesScreen.class);
        opens("Favorites", FavoriteController.class);
        opens("Airports", AirportController.class);
        opens("Maps", MapController.class);
        opens("Places", PoiSearchController.class);
        opens("Extras", BrowserSdkController.class);
        // the contacts page hands on to the device's contact picker, so it is the last one touched
        Device.tap(shownWhole("Contacts"));
        RunningApp.runUntil(ContactsController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ContactsController);
    }

    @Test
    @Config(qualifiers = "w600dp-h1024dp-port-mdpi")
    public void theTabsFitThePortraitWindow() throws Exception {
        signedIn();
        opens("Extras", BrowserSdkController.class);
    }

    /** The MENU key's panel, its item touched; the main menu's items are wired by NavMessageIds' table. */
    private static void menuOpens(String label, Class<?> page) throws InterruptedException {
        Device.key("MENU");
        Device.tap(label);
        RunningApp.runUntil(page);
        assertTrue(label + " opens " + ScreenBase.getCurrent(), page.isInstance(ScreenBase.getCurrent()));
    }

    @Test
    public void theMenuKeysItemsOpenWhatTheyName() throws Exception {
        signedIn(true);
        menuOpens("About", AboutModule.class);
        menuOpens("Home", AddressMenuPage.class);
        menuOpens("Settings", PreferenceController.class);
        // the account page's name row: both name fields lie whole in the window
        Device.tap("Account");
        shownWhole("Phone number:");
        assertTrue(whole(Device.find(525)) && whole(Device.find(526)));
        Device.key("BACK");
        menuOpens("Home", AddressMenuPage.class);
        menuOpens("Feedback", FeedbackModule.class);
        // the action bar's overflow (its three dots) holds the page's items too
        Device.tap(994, 32);
        Device.tap("Home");
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue("the overflow's Home opens " + ScreenBase.getCurrent(), ScreenBase.getCurrent() instanceof AddressMenuPage);
    }

    @Test
    public void theSearchFieldTakesATapWordsAndEnter() throws Exception {
        signedIn();
        View field = Device.find(10000);
        assertNotNull("the search field shows", field);
        // BACK from the search page shows the field again with its hint
        Device.tap(field);
        RunningApp.run(500);
        Device.key("BACK");
        RunningApp.runUntil(AddressMenuPage.class);
        assertEquals("Search for a place or category", String.valueOf(((TextView) ((ViewGroup) field).getChildAt(1)).getHint()));
        Device.tap(field);
        Device.text("coffee");
        Device.key("ENTER");
        RunningApp.runUntil(ResultController.class);
        // the stand-in names the places it finds after the query
        assertNotNull(Device.await("coffee Cafe"));
    }

    @Test
    public void thePlacesTilesNameTheHotCategoriesAndSearchThem() throws Exception {
        signedIn();
        Device.tap(shownWhole("Places"));
        // the resource sync's hot categories (the stand-in's: Cafe, Market, Park, Station, Library)
        for (String category : new String[] {"Market", "Park", "Station", "Library", "Cafe"}) {
            shownWhole(category);
        }
        Device.tap("Cafe");
        RunningApp.runUntil(ResultController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ResultController);
    }
}
