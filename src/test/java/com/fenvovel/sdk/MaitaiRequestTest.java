package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.RunningApp;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.app.android.sprint.MaiTaiListener;
import com.fenvovel.module.ac.stopsselection.StopsSelectionController;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.module.oneboxsearch.OneboxController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.sdk.maitai.module.MaitaiEntry;
import com.fenvovel.util.ValueCache;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Requests of other apps reaching the running app, and the answer broadcast to their callback. */
@RunWith(RobolectricTestRunner.class)
public class MaitaiRequestTest {

    /** Another app's request, handed on by MaiTaiListener to the running app; the screen it opens. */
    private ScreenBase request(String uri, Class opens) throws Exception {
        Intent outside = new Intent("com.fenvovel.intent.action.maitai").putExtra("REQUEST_URI", uri);
        ActivityController<MaiTaiListener> listener = Robolectric.buildActivity(MaiTaiListener.class, outside).create();
        Intent handedOn = Shadows.shadowOf(listener.get()).getNextStartedActivity();
        // The listener ends the process once answered: it leaves before the answer.
        listener.destroy();
        return request(handedOn, opens);
    }

    /** The intent reaching the app that the user has signed in to; the screen it opens. */
    private ScreenBase request(Intent intent, Class opens) throws Exception {
        FenvoVel app = RunningApp.start();
        RunningApp.signIn();
        app.onNewIntent(intent);
        RunningApp.runUntil(opens);
        return ScreenBase.getCurrent();
    }

    /** The process outlives the test: its request ends, and its one map panel leaves this test's page. */
    @After
    public void endRequest() throws Exception {
        com.fenvovel.sdk.maitai.impl.MaitaiSession.getInstance().setActive(false);
        // The pool that served the request keeps the tasks of this test's screens.
        ThreadPoolRegistry.getExecutor(2).stop();
        Field pools = ThreadPoolRegistry.class.getDeclaredField("executors");
        pools.setAccessible(true);
        ((Object[]) pools.get(null))[2] = null;
        // So does the popup of this test's window.
        Field popup = Class.forName("com.fenvovel.mvc.BaseController").getDeclaredField("currentView");
        popup.setAccessible(true);
        popup.set(null, null);
        View map = (View) com.fenvovel.ui.citizen.map.MapController.getInstance().getPeer();
        if (map.getParent() != null) {
            ((ViewGroup) map.getParent()).removeView(map);
        }
    }

    /** The status of the answer broadcast to the caller, or null before one. */
    private Object answer() {
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getAction().equals("com.fenvovel.app.android.sprint.FenvoVel.RESPONSE")) {
                return ((Hashtable) sent.getSerializableExtra("com.fenvovel.maitai.response")).get("status");
            }
        }
        return null;
    }

    /** The user leaves the screen opened for the caller: then, not before, the caller learns the request is done with. */
    private void leaveAndExpectAnswer() throws Exception {
        assertNull(answer());
        ScreenBase.getCurrent().accepts(1001002);
        for (int i = 0; i < 100 && answer() == null; i++) {
            RunningApp.run(50);
        }
        assertEquals("2000", answer());
    }

    @Test
    public void showAPlaceOpensTheMap() throws Exception {
        assertTrue(request("routeapp://map?loc=Main%20St%4037.4,-122.1", MapController.class) instanceof MapController);
        leaveAndExpectAnswer();
    }

    /** An intent with both data and REQUEST_URI is one request, the REQUEST_URI's. */
    @Test
    public void searchOpensTheSearch() throws Exception {
        Intent both = new Intent("com.fenvovel.app.android.sprint.FenvoVel.MAITAI")
                .setData(Uri.parse("routeapp://map?loc=Main%20St%4037.4,-122.1"))
                .putExtra("REQUEST_URI", "routeapp://search?q=pizza&origin=Main%20St%4037.4,-122.1");
        ScreenBase search = request(both, OneboxController.class);
        assertTrue(String.valueOf(search), search instanceof OneboxController);
        leaveAndExpectAnswer();
    }

    @Test
    public void directionsPlanTheRouteOnTheMap() throws Exception {
        ScreenBase route = request("routeapp://directions?origin=Home%4037.4,-122.1&loc=Work%4037.5,-122.1",
                RoutePlanningController.class);
        assertTrue(String.valueOf(route), route instanceof RoutePlanningController);
        // The one map panel, left by the page before, shows on the planning page.
        assertTrue(((View) com.fenvovel.ui.citizen.map.MapController.getInstance().getPeer()).isShown());
    }

    /** The match picked is planned to; leaving the planning answers the caller. */
    @Test
    public void navigateToANamedPlaceListsItsMatchesFirst() throws Exception {
        ScreenBase matches = request("routeapp://navTo?loc=Main%20St&label=Work", StopsSelectionController.class);
        assertTrue(String.valueOf(matches), matches instanceof StopsSelectionController);
        matches.getModel().put(ValueCache.boxInt(36002), matches.getModel().getVector(NavMessageIds.KEY_STOPS).elementAt(0));
        matches.accepts(1037001);
        RunningApp.runUntil(RoutePlanningController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RoutePlanningController);
        leaveAndExpectAnswer();
    }

    @Test
    public void aMalformedRequestIsRejected() throws Exception {
        assertTrue(request("not a uri", MaitaiEntry.class) instanceof MaitaiEntry);
        for (int i = 0; i < 100 && answer() == null; i++) {
            RunningApp.run(50);
        }
        assertEquals("3000", answer());
    }
}
