package com.fenvovel.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.nav.NavData;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.util.ValueCache;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Driving to the place of DriveToTest south along South Rd, the turn onto East Rd (37.3834) is
 * announced before it comes: the distance to it, as the moving map's header has it, then the turn
 * and East Rd.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TurnPromptTest {

    /** Drives south along South Rd until the speaker has played the turn's clips; returns where they start in played, or -1. */
    public static int driveUntil(List<String> played, List<String> turn) throws InterruptedException {
        for (double lat = 37.3858; lat > 37.3838 && Collections.indexOfSubList(played, turn) < 0; lat -= 0.0002) {
            Device.gps(lat, -122.0839);
            for (int i = 0; i < 60 && Collections.indexOfSubList(played, turn) < 0; i++) {
                RunningApp.run(50);
            }
        }
        return Collections.indexOfSubList(played, turn);
    }

    @Test
    public void beforeTheTurnAPromptWithTheDistanceAndTheTurnPlays() throws Exception {
        DriveToTest.driveToAPlace();
        // the left turn and East Rd, as the route's first segment speaks its maneuver
        List<String> turn = ManeuverPromptTest.clips(RouteManager.getInstance().getCurrent().getSegment(0).getStartAudio());
        List<String> played = ManeuverPromptTest.played();
        int at = driveUntil(played, turn);
        assertTrue(played + " has the turn", at >= 2);
        List<String> expected = ManeuverPromptTest.distance(
                ((NavData) ScreenBase.getCurrent().getModel().getObject(ValueCache.boxInt(19002))).type);
        expected.addAll(turn);
        assertEquals(expected, played.subList(at - 2, at + 2));
    }
}
