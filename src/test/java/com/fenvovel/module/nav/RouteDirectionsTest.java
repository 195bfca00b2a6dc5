package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.media.ManeuverPromptTest;
import com.fenvovel.module.nav.turnmap.TurnMapScreen;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * Directions on the route alternatives' page (RouteChoicesTest): the picked route's turn list. Kept
 * apart from RouteChoicesTest's drive, which must set off before its route's clips are fetched: the
 * turn map fetches its steps' clips, and they stay stored for the later tests of a JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteDirectionsTest {

    @After
    public void plainPlanning() throws Exception {
        System.clearProperty(StandInServer.MULTI_ROUTE);
        // the trip is ended, so that a turn map's clip refresh ends with its test
        Device.key("BACK");
        Device.tap("End trip");
    }

    @Test
    public void directionsShowThePickedRouteFromItsStart() throws Exception {
        System.setProperty(StandInServer.MULTI_ROUTE, "true");
        DriveToTest.planToAPlace();
        assertNotNull(Device.await("1.6 mi"));
        // route 2 picked, its turn list opens at its start: east, then right onto South Rd
        Device.tap(Device.find(110));
        Device.tap("Directions");
        RunningApp.runUntil(TurnMapScreen.class);
        View steps = TurnMapTest.steps();
        assertTrue(Device.drawnText(steps), Device.drawnText(steps).contains("ContinueEast Rd"));
        TurnMapTest.nextStep(steps);
        assertTrue(Device.drawnText(steps), Device.drawnText(steps).contains("Turn rightSouth Rd"));
        // the trip ended and planned again, route 3 picked: its turn list opens at its start, west
        Device.key("BACK");
        Device.tap("End trip");
        Device.await("Set home");
        DriveToTest.planAgain();
        Device.tap(Device.await("1.6 mi"));
        Device.tap("Directions");
        RunningApp.runUntil(TurnMapScreen.class);
        steps = TurnMapTest.steps();
        assertTrue(Device.drawnText(steps), Device.drawnText(steps).contains("ContinueWest Rd"));
    }

    @Test
    public void directionsStepsSpeakTheirTurnAndStreet() throws Exception {
        System.setProperty(StandInServer.MULTI_ROUTE, "true");
        DriveToTest.planToAPlace();
        assertNotNull(Device.await("1.6 mi"));
        // route 1's turn list, only looked at for a few seconds: its next step speaks its distance,
        // then the left turn at the end of South Rd, onto East Rd
        Device.tap("Directions");
        RunningApp.runUntil(TurnMapScreen.class);
        RunningApp.run(3000);
        List<String> played = ManeuverPromptTest.played();
        TurnMapTest.nextStep(TurnMapTest.steps());
        RouteSegment first = RouteManager.getInstance().getCurrent().getSegment(0);
        List<String> expected = ManeuverPromptTest.distance(first.getLength());
        expected.addAll(ManeuverPromptTest.clips(first.getStartAudio()));
        for (int i = 0; i < 40 && played.size() < expected.size(); i++) {
            RunningApp.run(50);
        }
        assertEquals(4, expected.size());
        assertEquals(expected, played);
    }
}
