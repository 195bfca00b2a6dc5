package com.fenvovel.module.nav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The moving map's menu reports a speed trap where the car is (the test's account has the reports), and the app confirms it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrafficReportTest {

    /**
     * Drives down South Rd to 37.3855 (the GPS keeps a fix as the car's place once its filter has
     * five), opens the moving map's menu and chooses the entry; returns what the speaker plays then, or null.
     */
    static byte[] report(String entry) throws Exception {
        for (int i = 0; i <= 6; i++) {
            FollowRouteTest.drive(37.3861 - 0.0001 * i, -122.0839);
        }
        RunningApp.run(1500);
        Device.key("MENU");
        int played = Device.played.size();
        Device.tap(entry);
        for (int i = 0; i < 100 && Device.played.size() == played; i++) {
            RunningApp.run(50);
        }
        return Device.played.size() > played ? Device.played.get(played) : null;
    }

    @Test
    public void theMenusSpeedTrapEntryReportsItAndTheAppConfirms() throws Exception {
        DriveToTest.driveToAPlace();
        byte[] confirmation = report("Report a speed trap");
        // the app's confirmation of a speed trap's report: its clip 158
        assertNotNull(confirmation);
        assertArrayEquals(MiscDao.getInstance().getServerProxyDao().getAudio(158), confirmation);
    }
}
