package com.fenvovel.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.route.Route;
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
 * Driving to the place of DriveToTest, the engine announces the segment it matches, once: the
 * direction rule of the resource sync speaks the car's heading (the route's way while it stands),
 * then the street of the coming turn (East Rd), through MediaPlayer, once its clip is fetched;
 * touching the moving map's header replays it; a new route is announced again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrivePromptTest {

    /** Waits until the street's clips are played and gives the clip played just before them. */
    private static String wayBefore(List<String> street, List<String> played) throws InterruptedException {
        for (int i = 0; i < 60 && Collections.indexOfSubList(played, street) < 0; i++) {
            RunningApp.run(50);
        }
        assertTrue(played + " has the street", Collections.indexOfSubList(played, street) > 0);
        return played.get(Collections.indexOfSubList(played, street) - 1);
    }

    @Test
    public void aNewRouteSpeaksTheHeadingAndTheNextStreetOnce() throws Exception {
        List<String> first = ManeuverPromptTest.played();
        // the route's first segment is announced at the fix the device stands at, as the route comes
        DriveToTest.driveToAPlace();
        // the street's clip, fetched a few seconds into the drive, is spoken once it is there
        List<String> eastRd = ManeuverPromptTest.clips(RouteManager.getInstance().getCurrent().getSegment(0).getExtraAudio());
        // the car stood as the route came: the way the route goes, south (clip 45), before East Rd
        assertEquals(ManeuverPromptTest.name(MiscDao.getInstance().getServerProxyDao().getAudio(45)),
                wayBefore(eastRd, first));
        // touching the header, once the prompt has played, replays it the same way: south, then East Rd
        for (int i = 0; i < 40 && AudioPlaybackManager.getInstance().getMp3Player().isPlaying(); i++) {
            RunningApp.run(50);
        }
        List<String> replayed = ManeuverPromptTest.played();
        Device.tap(Device.find(1001));
        assertEquals(ManeuverPromptTest.name(MiscDao.getInstance().getServerProxyDao().getAudio(45)),
                wayBefore(eastRd, replayed));
        FollowRouteTest.drive(37.3858, -122.0839);

        // east on the cross street through South Rd: a new route from there, south and left onto East Rd
        Route route = RouteManager.getInstance().getCurrent();
        List<String> played = ManeuverPromptTest.played();
        FollowRouteTest.drive(37.3854, -122.0839);
        FollowRouteTest.drive(37.3850, -122.0839);
        for (double lon = -122.0839; lon < -122.0823; lon += 0.0004) {
            FollowRouteTest.drive(37.3846, lon);
        }
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == route; i++) {
            RunningApp.run(50);
        }
        FollowRouteTest.drive(37.3840, -122.0824);
        FollowRouteTest.drive(37.3836, -122.0824);
        // the car's heading as the new route came, east (clip 44), then East Rd, once (the turn's prompts
        // speak East Rd after the turn's clip)
        List<String> announced = new java.util.ArrayList<String>(eastRd);
        announced.add(0, ManeuverPromptTest.name(MiscDao.getInstance().getServerProxyDao().getAudio(44)));
        for (int i = 0; i < 200 && Collections.indexOfSubList(played, announced) < 0; i++) {
            RunningApp.run(50);
        }
        RunningApp.run(1000);
        int at = Collections.indexOfSubList(played, announced);
        assertTrue(played + " has east, East Rd", at >= 0);
        assertEquals(at, Collections.lastIndexOfSubList(played, announced));
    }
}
