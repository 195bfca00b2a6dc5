package com.fenvovel.module.media;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.module.nav.routesummary.RouteSummaryScreen;
import com.fenvovel.module.nav.turnmap.TurnMapScreen;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** While driving, the prompt of the next maneuver is built from the route's audio and played clip by clip. */
@RunWith(RobolectricTestRunner.class)
public class ManeuverPromptTest {

    /** What the device's speaker plays from now on, clip by clip. */
    static List<String> played() {
        return new java.util.AbstractList<String>() {
            final int from = Device.played.size();

            public String get(int i) {
                return Arrays.toString(Device.played.get(from + i));
            }

            public int size() {
                return Device.played.size() - from;
            }
        };
    }

    @Test
    public void theNextManeuversPromptIsPlayedInOrder() throws Exception {
        List<String> played = played();

        // a drive north, then right: the first maneuver is the turn at the end of segment 0
        DriveToTest.planToLastDestination();
        DriveToTest.gps(37.4, -122.2);
        RunningApp.run(500);
        ScreenBase.getCurrent().accepts(1025007);
        RunningApp.runUntil(MovingMapScreen.class);
        for (int i = 0; i < 400 && (RouteManager.getInstance().getCurrent() == null
                || RouteManager.getInstance().getCurrent().getSegmentCount() < 2
                || RouteManager.getInstance().getCurrent().getSegment(0).getManeuverAudio() == null); i++) {
            RunningApp.run(50);
        }
        AudioBuffer maneuver = RouteManager.getInstance().getCurrent().getSegment(0).getManeuverAudio();
        List<String> expected = new ArrayList<String>();
        for (int i = 0; i < 400 && expected.size() < maneuver.getChildCount(); i++) {
            RunningApp.run(50);
            expected.clear();
            for (int c = 0; c < maneuver.getChildCount(); c++) {
                byte[] clip = MiscDao.getInstance().getServerProxyDao().getAudio(maneuver.getChild(c).getChunk().getId());
                if (clip != null) {
                    expected.add(Arrays.toString(clip));
                }
            }
        }

        // the route's steps, the first step's turn map, and its next-turn command
        ScreenBase.getCurrent().accepts(1020002);
        RunningApp.runUntil(RouteSummaryScreen.class);
        ScreenBase.getCurrent().accepts(1022003);
        RunningApp.runUntil(TurnMapScreen.class);
        // the drive's own announcement ends first: the turn map speaks only while nothing plays
        for (int i = 0; i < 400 && AudioPlaybackManager.getInstance().getMp3Player().isPlaying(); i++) {
            RunningApp.run(50);
        }
        played = played();
        ScreenBase.getCurrent().accepts(1035003);
        for (int i = 0; i < 400 && played.size() < expected.size(); i++) {
            RunningApp.run(50);
        }
        assertEquals(2, expected.size());
        assertEquals(expected, played);
    }
}
