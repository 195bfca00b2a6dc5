package com.fenvovel.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.nav.FollowRouteTest;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.mvc.ScreenBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Driving to 37.5,-122.1 on the stand-in's routes (north on "North Rd", then right onto "East Rd"),
 * the engine announces the segment it matches, once: the direction rule of the resource sync
 * speaks the heading (north: clip 43) and the street of the coming turn through MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivePromptTest {

    @Test
    public void drivingAlongTheRouteSpeaksTheHeadingAndTheNextStreet() throws Exception {
        List<String> played = ManeuverPromptTest.played();
        DriveToTest.planToLastDestination();
        for (int i = 0; i < 5; i++) {
            FollowRouteTest.drive(37.49, -122.11, 0);
        }
        ScreenBase.getCurrent().accepts(1025007);
        RunningApp.runUntil(MovingMapScreen.class);

        // along "North Rd" until its clips are kept: heading north (43, from the resource sync)
        // and the next street (fetched a few seconds into the drive)
        byte[] north = null;
        byte[] eastRd = null;
        for (int i = 0; i < 200 && (north == null || eastRd == null); i++) {
            FollowRouteTest.drive(37.4905 + 0.0001 * Math.min(i, 40), -122.11, 0);
            north = MiscDao.getInstance().getServerProxyDao().getAudio(43);
            AudioBuffer next = RouteManager.getInstance().getCurrent().getSegment(0).getExtraAudio();
            eastRd = next == null ? null : MiscDao.getInstance().getServerProxyDao().getAudio(next.getChild(0).getChunk().getId());
        }
        List<String> expected = Arrays.asList(Arrays.toString(north), Arrays.toString(eastRd));

        // off the route onto the cross street and north on the new route's "North Rd": announced once
        Route route = RouteManager.getInstance().getCurrent();
        int from = played.size();
        for (double lon = -122.1095; lon < -122.1065; lon += 0.001) {
            FollowRouteTest.drive(37.495, lon, 90);
        }
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == route; i++) {
            RunningApp.run(100);
        }
        for (int i = 0; i < 40 && Collections.indexOfSubList(played.subList(from, played.size()), expected) < 0; i++) {
            FollowRouteTest.drive(37.4955 + 0.0001 * i, -122.107, 0);
        }
        FollowRouteTest.drive(37.4995, -122.107, 0);
        List<String> afterLeaving = played.subList(from, played.size());
        assertTrue(afterLeaving.size() + " clips", Collections.indexOfSubList(afterLeaving, expected) >= 0);
        assertEquals(Collections.indexOfSubList(afterLeaving, expected), Collections.lastIndexOfSubList(afterLeaving, expected));
    }
}
