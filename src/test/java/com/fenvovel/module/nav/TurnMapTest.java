package com.fenvovel.module.nav;

import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.turnmap.TurnMapScreen;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The turn map of a maneuver, picked from the route summary's steps while driving. */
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
}
