package com.fenvovel.module.nav;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.routesummary.RouteSummaryScreen;
import com.fenvovel.module.nav.turnmap.TurnMapScreen;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The turn map of a maneuver, picked from the route summary's steps while driving, or of a route planned from a chosen start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TurnMapTest {

    /** Opens the route summary and touches its first step, driving on: the step's turn map opens. */
    public static void openTurnMap() throws Exception {
        RouteSummaryTest.openSummary();
        // the car drives on, its GPS reporting
        FollowRouteTest.drive(37.3855, -122.0839);
        Device.tap(Device.find(2300));
        RunningApp.runUntil(TurnMapScreen.class);
    }

    @Test
    public void aStepOfTheRouteSummaryOpensItsTurnMap() throws Exception {
        openTurnMap();
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof TurnMapScreen);
    }

    /** Plans to the place from a contact's home and gets the route: the turn map opens. */
    static void routeFromAContactsHome() throws Exception {
        DriveToTest.planToAPlace();
        // From: the pick-an-address grid, the contact's home
        Device.tap("From");
        assertNotNull(Device.await("Choose an address"));
        Device.tap("Contacts");
        Device.pickContact("Ada Lovelace");
        Device.tap("Home: 1 Main St, Springfield");
        assertNotNull(Device.await("From 1 Main St, Springfield"));
        Device.drag(500, 500, 500, 150);
        Device.tap("Get route");
        RunningApp.runUntil(TurnMapScreen.class);
    }

    @Test
    public void aRouteFromAContactsHomeIsRequestedAndShownOnTheTurnMap() throws Exception {
        routeFromAContactsHome();
        // the turn map requested the route from the home to the place: its first step, then the next
        // (north, then west: a left turn), then the last, which names where the route ends
        View steps = steps();
        assertTrue(Device.drawnText(steps), Device.drawnText(steps).contains("North Rd"));
        nextStep(steps);
        assertTrue(Device.drawnText(steps), Device.drawnText(steps).contains("Turn leftWest Rd"));
        nextStep(steps);
        assertTrue(Device.drawnText(steps), Device.drawnText(steps).contains("Arrive at your destinationcoffee Cafe"));
        Device.tap("Summary");
        RunningApp.runUntil(RouteSummaryScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RouteSummaryScreen);
    }

    /** The turn map's step panel, once it shows (at most 20 s). */
    static View steps() throws InterruptedException {
        for (int i = 0; i < 400 && Device.find(1006) == null; i++) {
            RunningApp.run(50);
        }
        return Device.find(1006);
    }

    /** Touches the step panel's next arrow, at its right end, and lets the next step show. */
    static void nextStep(View steps) throws Exception {
        int[] at = new int[2];
        steps.getLocationOnScreen(at);
        Device.tap(at[0] + steps.getWidth() - 25, at[1] + steps.getHeight() / 2);
        RunningApp.run(500);
    }
}
