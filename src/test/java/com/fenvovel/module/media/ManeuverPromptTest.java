package com.fenvovel.module.media;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.FollowRouteTest;
import com.fenvovel.module.nav.TurnMapTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** On the turn map, the next step's arrow speaks the maneuver's prompt, clip by clip in order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManeuverPromptTest {

    /** A clip as the device's speaker names it: the hash of its bytes. */
    public static String name(byte[] clip) {
        return Integer.toHexString(Arrays.hashCode(clip));
    }

    /** What the device's speaker plays from now on, clip by clip. */
    public static List<String> played() {
        return new java.util.AbstractList<String>() {
            final int from = Device.played.size();

            public String get(int i) {
                return name(Device.played.get(from + i));
            }

            public int size() {
                return Device.played.size() - from;
            }
        };
    }

    /** The clips of a prompt of the route, once the app has fetched them all. */
    public static List<String> clips(AudioBuffer prompt) throws InterruptedException {
        List<String> clips = new ArrayList<String>();
        for (int i = 0; i < 400 && clips.size() < prompt.getChildCount(); i++) {
            RunningApp.run(50);
            clips.clear();
            for (int c = 0; c < prompt.getChildCount(); c++) {
                byte[] clip = MiscDao.getInstance().getServerProxyDao().getAudio(prompt.getChild(c).getChunk().getId());
                if (clip != null) {
                    clips.add(name(clip));
                }
            }
        }
        return clips;
    }

    @Test
    public void theNextStepsArrowPlaysTheManeuversPromptInOrder() throws Exception {
        TurnMapTest.openTurnMap();
        // the first maneuver: the segment's length, then the left turn at the end of South Rd, onto East Rd
        List<String> expected = clips(RouteManager.getInstance().getCurrent().getSegment(0).getStartAudio());
        // driving on along South Rd; the turn map speaks only while nothing plays
        double lat = 37.3852;
        FollowRouteTest.drive(lat, -122.0839);
        for (int i = 0; i < 10 && AudioPlaybackManager.getInstance().getMp3Player().isPlaying(); i++) {
            FollowRouteTest.drive(lat -= 0.0002, -122.0839);
        }
        List<String> played = played();
        // the right arrow of the step panel at the top
        View steps = Device.find(1006);
        int[] at = new int[2];
        steps.getLocationOnScreen(at);
        Device.tap(at[0] + steps.getWidth() - 25, at[1] + steps.getHeight() / 2);
        for (int i = 0; i < 10 && played.size() < 2 + expected.size(); i++) {
            FollowRouteTest.drive(lat -= 0.0002, -122.0839);
        }
        assertEquals(2, expected.size());
        assertEquals(4, played.size());
        assertEquals(expected, played.subList(2, 4));
    }
}
