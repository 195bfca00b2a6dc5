package com.fenvovel.module.media;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.Device;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.nav.FollowRouteTest;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The search's fifth place, "library Library", lies 1.7 km south, then east: the car drives south
 * at speed, stops 290 m before the turn, after its prompt near it, and drives on through the turn:
 * the turn's three prompts (within 800, 200 and 40 of it) play once each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StopNearTheTurnTest {

    @Test
    public void aStopNearTheTurnDoesNotRepeatItsPrompt() throws Exception {
        DriveToTest.searchHere("library");
        Device.await("library Cafe");
        Device.drag(500, 500, 500, 150);
        DriveToTest.planTo("library Library");
        DriveToTest.driveThere();
        // the turn and East Rd, which each prompt speaks
        List<String> turn = ManeuverPromptTest.clips(RouteManager.getInstance().getCurrent().getSegment(0).getStartAudio());
        List<String> played = ManeuverPromptTest.played();
        for (double lat = 37.3857; lat > 37.3710; lat -= 0.0004) {
            FollowRouteTest.drive(lat, -122.0839);
            for (int i = 0; i < 2 && Math.abs(lat - 37.3737) < 0.0001; i++) {
                FollowRouteTest.drive(lat, -122.0839);
            }
        }
        FollowRouteTest.drive(37.3711, -122.0834);
        assertEquals(3, Collections.frequency(played, turn.get(0)));
    }
}
