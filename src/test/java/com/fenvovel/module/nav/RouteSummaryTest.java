package com.fenvovel.module.nav;

import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.routesummary.RouteSummaryScreen;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route summary, opened from the moving map while driving. */
@RunWith(RobolectricTestRunner.class)
public class RouteSummaryTest {

    @Test
    public void theMovingMapsSummaryCommandShowsTheRouteSteps() throws Exception {
        DriveToTest.driveToLastDestination();
        ScreenBase.getCurrent().accepts(1020002);
        RunningApp.run(1500);
        RunningApp.runUntil(RouteSummaryScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RouteSummaryScreen);
    }
}
