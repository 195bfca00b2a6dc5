package com.fenvovel.module.nav;

import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.turnmap.TurnMapScreen;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The turn map of a maneuver, picked from the route summary's steps while driving. */
@RunWith(RobolectricTestRunner.class)
public class TurnMapTest {

    @Test
    public void aStepOfTheRouteSummaryOpensItsTurnMap() throws Exception {
        DriveToTest.driveToLastDestination();
        ScreenBase.getCurrent().accepts(1020002);
        RunningApp.run(1500);
        ScreenBase.getCurrent().accepts(1022003);
        RunningApp.run(1500);
        RunningApp.runUntil(TurnMapScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof TurnMapScreen);
    }
}
