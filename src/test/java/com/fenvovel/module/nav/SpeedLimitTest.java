package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The moving map's speed-limit widget (1003) while driving the route of DriveToTest: the limit of
 * the street driven on, in the settings' miles, South Rd's and then East Rd's after the turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedLimitTest {

    /** What the widget shows, once it shows these words (at most 10 s). */
    private static String limit(String words) throws InterruptedException {
        for (int i = 0; i < 200 && !words.equals(shown()); i++) {
            RunningApp.run(50);
        }
        return shown();
    }

    private static String shown() {
        View widget = Device.find(1003);
        return widget == null ? null : Device.drawnText(widget);
    }

    @Test
    public void theWidgetShowsTheLimitOfTheStreetDrivenOn() throws Exception {
        DriveToTest.driveToAPlace();
        for (double lat = 37.3858; lat > 37.3851; lat -= 0.0001) {
            FollowRouteTest.drive(lat, -122.0839);
        }
        assertEquals("25LIMIT", limit("25LIMIT"));
        // round the corner onto East Rd
        for (double lat = 37.3851; lat > 37.3832; lat -= 0.0004) {
            FollowRouteTest.drive(lat, -122.0839);
        }
        FollowRouteTest.drive(37.3831, -122.0836);
        FollowRouteTest.drive(37.3831, -122.0833);
        assertEquals("35LIMIT", limit("35LIMIT"));
    }
}
