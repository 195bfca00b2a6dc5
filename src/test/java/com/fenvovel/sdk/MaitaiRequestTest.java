package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.sprint.MaiTaiListener;
import com.fenvovel.module.ac.stopsselection.StopsSelectionController;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.module.oneboxsearch.OneboxController;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/**
 * Requests of other apps reaching the running app as Android hands them on, and the answer
 * broadcast to the caller. MaiTaiListener runs in a process of its own, which ends once it has
 * the answer; Robolectric holds one process, so the listener leaves before the answer comes.
 */
@RunWith(RobolectricTestRunner.class)
public class MaitaiRequestTest {

    /** Whether the app's task went to the back with its answer (the system stopped the activity). */
    private boolean inBack;

    /**
     * Another app's request, as an app sends it (the maitai action with REQUEST_URI) or as a web
     * link does (a routeapp: link opened in the browser): Android starts MaiTaiListener, which
     * hands it on; the intent it hands on.
     */
    static Intent handedOn(String uri, boolean link) {
        Intent outside = link ? new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                : new Intent("com.fenvovel.intent.action.maitai").putExtra("REQUEST_URI", uri);
        ActivityController<MaiTaiListener> listener = Robolectric.buildActivity(MaiTaiListener.class, outside).create();
        Intent intent = Shadows.shadowOf(listener.get()).getNextStartedActivity();
        listener.destroy();
        return intent;
    }

    /** The system brings the app's task to the front with the intent (singleTask: onNewIntent). */
    private void deliver(Intent intent) {
        if (inBack) {
            RunningApp.activity.restart().newIntent(intent).resume();
            inBack = false;
        } else {
            RunningApp.activity.newIntent(intent);
        }
    }

    /** The statuses of the answers broadcast to the callers so far. */
    public static List<Object> answers() {
        List<Object> statuses = new ArrayList<>();
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getAction().equals("com.fenvovel.app.android.sprint.FenvoVel.RESPONSE")) {
                statuses.add(((Hashtable) sent.getSerializableExtra("com.fenvovel.maitai.response")).get("status"));
            }
        }
        return statuses;
    }

    /** Waits for the next answer, which moves the app's task to the back; the app goes on running. */
    private Object nextAnswer(int before) throws Exception {
        for (int i = 0; i < 200 && answers().size() == before; i++) {
            RunningApp.run(50);
        }
        assertEquals(before + 1, answers().size());
        assertFalse("the app's process goes on", ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(RunningApp.activity.get().isFinishing());
        RunningApp.activity.pause().stop();
        inBack = true;
        return answers().get(before);
    }

    /** The request opens its screen; the user leaves it (BACK): then, not before, the caller is answered 2000. */
    private void serve(String uri, boolean link, Class<?> opens) throws Exception {
        int before = answers().size();
        deliver(handedOn(uri, link));
        RunningApp.runUntil(opens);
        assertTrue(uri + " " + ScreenBase.getCurrent(), opens.isInstance(ScreenBase.getCurrent()));
        assertEquals(before, answers().size());
        Device.key("BACK");
        assertEquals("2000", nextAnswer(before));
    }

    @Test
    public void eachKindOfRequestIsShownAndAnsweredTwiceInARow() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        String[] uris = {"routeapp://map?loc=Main%20St%4037.4,-122.1",
            "routeapp://search?q=pizza&origin=Main%20St%4037.4,-122.1",
            "routeapp://navTo?loc=Work%4037.5,-122.1&label=Work",
            "routeapp://directions?origin=Home%4037.4,-122.1&loc=Work%4037.5,-122.1"};
        Class<?>[] screens = {MapController.class, OneboxController.class, RoutePlanningController.class,
            RoutePlanningController.class};
        for (int i = 0; i < uris.length; i++) {
            serve(uris[i], false, screens[i]);
            serve(uris[i], true, screens[i]);
        }
    }

    /** A place given by name only: its matches are listed, and the one the user touches is planned to. */
    @Test
    public void aNamedPlaceListsItsMatchesFirst() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        int before = answers().size();
        deliver(handedOn("routeapp://navTo?loc=Main%20St&label=Work", false));
        RunningApp.runUntil(StopsSelectionController.class);
        Device.tap("100 Main St");
        RunningApp.runUntil(RoutePlanningController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RoutePlanningController);
        Device.key("BACK");
        assertEquals("2000", nextAnswer(before));
    }

    /** A request without an action, or without the location it needs, is answered 3000; the next one is served. */
    @Test
    public void malformedRequestsAreRejected() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        String[] malformed = {"not a uri", "routeapp://navTo?label=NoPlace", "routeapp://directions?origin=Home%4037.4,-122.1"};
        for (String uri : malformed) {
            int before = answers().size();
            deliver(handedOn(uri, false));
            assertEquals(uri, "3000", nextAnswer(before));
        }
        serve("routeapp://map?loc=Main%20St%4037.4,-122.1", false, MapController.class);
    }
}
