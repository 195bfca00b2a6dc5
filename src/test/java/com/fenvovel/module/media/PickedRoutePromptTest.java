package com.fenvovel.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.DriveToTest;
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
 * A route picked among the alternatives (README) is announced as the single route is: route 2 to
 * the place of DriveToTest goes east on East Rd, then right onto South Rd.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickedRoutePromptTest {

    @After
    public void plainPlanning() {
        System.clearProperty(StandInServer.MULTI_ROUTE);
    }

    @Test
    public void theSecondRouteSpeaksItsWayAndTheStreetOfItsTurn() throws Exception {
        System.setProperty(StandInServer.MULTI_ROUTE, "true");
        List<String> played = ManeuverPromptTest.played();
        DriveToTest.planToAPlace();
        Device.await("1.6 mi");
        Device.tap(Device.find(110));
        Device.tap("Drive");
        RunningApp.runUntil(MovingMapScreen.class);
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == null; i++) {
            RunningApp.run(50);
        }
        List<String> southRd = ManeuverPromptTest.clips(RouteManager.getInstance().getCurrent().getSegment(0).getExtraAudio());
        for (int i = 0; i < 60 && Collections.indexOfSubList(played, southRd) < 0; i++) {
            RunningApp.run(50);
        }
        // the car stood as the route came: its way, east (clip 44), then South Rd
        int at = Collections.indexOfSubList(played, southRd);
        assertTrue(played + " has South Rd", at > 0);
        assertEquals(ManeuverPromptTest.name(MiscDao.getInstance().getServerProxyDao().getAudio(44)), played.get(at - 1));
    }
}
