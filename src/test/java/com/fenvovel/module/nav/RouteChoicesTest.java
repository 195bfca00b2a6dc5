package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.media.ManeuverPromptTest;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * Planning with route alternatives, which the stand-in's paid account gets with its setting
 * (README): the place of DriveToTest is reached south then east (route 1, 0.4 mi), east then south
 * (route 2, 0.4 mi) or by a detour (route 3, 1.6 mi).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteChoicesTest {

    @After
    public void plainPlanning() {
        System.clearProperty(StandInServer.MULTI_ROUTE);
    }

    @Test
    public void theSecondRoutePickedIsTheOneDriven() throws Exception {
        System.setProperty(StandInServer.MULTI_ROUTE, "true");
        List<String> played = ManeuverPromptTest.played();
        DriveToTest.planToAPlace();
        // the alternatives list each route's length and time; touching the second's time picks it
        assertNotNull(Device.await("1.6 mi"));
        // the car stands while the gps goes on
        for (int i = 0; i < 4; i++) {
            FollowRouteTest.drive(37.3861, -122.0839);
        }
        Device.tap(Device.find(110));
        Device.tap("Drive");
        RunningApp.runUntil(MovingMapScreen.class);
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == null; i++) {
            RunningApp.run(50);
        }
        Route route = RouteManager.getInstance().getCurrent();
        assertEquals("East Rd", route.getSegment(0).getName());
        // then sets off east, within 200 of the right turn onto South Rd before South Rd's clip is fetched
        FollowRouteTest.drive(37.3861, -122.0839);
        FollowRouteTest.drive(37.3861, -122.0833);
        // it is announced as the single route is: the car stood as the route came, its way, east
        // (clip 44), then South Rd; then the turn's prompt, which ends in South Rd too
        List<String> southRd = ManeuverPromptTest.clips(route.getSegment(0).getExtraAudio());
        for (int i = 0; i < 60 && Collections.indexOfSubList(played, southRd) < 0; i++) {
            RunningApp.run(50);
        }
        int at = Collections.indexOfSubList(played, southRd);
        assertTrue(played + " has South Rd", at > 0);
        assertEquals(ManeuverPromptTest.name(MiscDao.getInstance().getServerProxyDao().getAudio(44)), played.get(at - 1));
        for (int i = 0; i < 60 && Collections.lastIndexOfSubList(played, southRd) == at; i++) {
            RunningApp.run(50);
        }
        assertTrue(played + " has the turn's prompt", Collections.lastIndexOfSubList(played, southRd) > at);
        // the header names the right turn (2) onto South Rd ahead
        assertEquals(2, FollowRouteTest.header("South Rd").duration);
    }
}
