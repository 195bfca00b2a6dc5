package com.fenvovel.module.nav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.traffic.TrafficEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A speed trap reported as TrafficCameraAlertTest reports its camera raises its alert on a later
 * drive, and the alert speaks the distance to it from the audio inventory's clips.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedTrapAlertTest {

    @Test
    public void aSpeedTrapReportedOnADriveIsSpokenWithItsDistanceOnALaterDrive() throws Exception {
        TrafficEvent alert = TrafficCameraAlertTest.alertOnALaterDrive("Report a speed trap");
        assertNotNull(alert);
        assertEquals(8, alert.getCategory());
        // its prompt speaks the distance, 0.2 mi: the number's clip (2), then the unit's (405)
        byte[] unit = MiscDao.getInstance().getServerProxyDao().getAudio(405);
        for (int i = 0; i < 40 && !Arrays.equals(unit, Device.played.get(Device.played.size() - 1)); i++) {
            RunningApp.run(50);
        }
        int played = Device.played.size();
        assertArrayEquals(MiscDao.getInstance().getServerProxyDao().getAudio(2), Device.played.get(played - 2));
        assertArrayEquals(unit, Device.played.get(played - 1));
    }
}
