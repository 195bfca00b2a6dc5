package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.RunningApp;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.app.android.sprint.MaiTaiListener;
import com.fenvovel.module.ac.stopsselection.StopsSelectionController;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.oneboxsearch.OneboxController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.sdk.maitai.module.MaitaiEntry;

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
        FenvoVel app = RunningApp.start();
        Intent outside = new Intent("com.fenvovel.intent.action.maitai").putExtra("REQUEST_URI", uri);
        ActivityController<MaiTaiListener> listener = Robolectric.buildActivity(MaiTaiListener.class, outside).create();
        Intent handedOn = Shadows.shadowOf(listener.get()).getNextStartedActivity();
        // The listener ends the process once answered: it leaves before the answer.
        listener.destroy();
        app.onNewIntent(handedOn);
        for (int i = 0; i < 50 && !opens.isInstance(ScreenBase.getCurrent()); i++) {
            RunningApp.run(100);
        }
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

    /** The user leaves the screen opened for the caller: the caller learns the request is done with. */
    private void leaveAndExpectAnswer() throws Exception {
        for (int i = 0; i < 3 && answer() == null; i++) {
            ScreenBase.getCurrent().accepts(1001002);
            RunningApp.run(200);
        }
        assertEquals("2000", answer());
    }

    @Test
    public void showAPlaceOpensTheMap() throws Exception {
        assertTrue(request("routeapp://map?loc=Main%20St%4037.4,-122.1", MapController.class) instanceof MapController);
        leaveAndExpectAnswer();
    }

    @Test
    public void searchOpensTheSearch() throws Exception {
        ScreenBase search = request("routeapp://search?q=pizza&origin=Main%20St%4037.4,-122.1", OneboxController.class);
        assertTrue(String.valueOf(search), search instanceof OneboxController);
        leaveAndExpectAnswer();
    }

    @Test
    public void navigateToANamedPlaceListsItsMatchesFirst() throws Exception {
        ScreenBase matches = request("routeapp://navTo?loc=Main%20St&label=Work", StopsSelectionController.class);
        assertTrue(String.valueOf(matches), matches instanceof StopsSelectionController);
    }

    @Test
    public void aMalformedRequestIsRejected() throws Exception {
        assertTrue(request("not a uri", MaitaiEntry.class) instanceof MaitaiEntry);
        RunningApp.run(300);
        assertEquals("3000", answer());
    }
}
