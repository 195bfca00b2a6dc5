package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.util.ValueCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A traffic camera reported from the moving map's menu on one drive (on South Rd, at 37.3855)
 * raises its alert on the moving map on a later drive along that street.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrafficCameraAlertTest {

    /**
     * Reports what the moving map's menu entry names at 37.3855 on a drive, ends the trip, drives to
     * the same place again and creeps toward the report: the alert the moving map shows, or null.
     */
    static TrafficEvent alertOnALaterDrive(String entry) throws Exception {
        DriveToTest.driveToAPlace();
        TrafficReportTest.report(entry);
        Device.key("BACK");
        Device.tap("End trip");
        // the main menu shows (its screen can come before its views)
        Device.await("Set home");
        // the same place again from the start of South Rd, the camera 66 m ahead
        Device.gps(37.3861, -122.0839);
        DriveToTest.planAgain();
        DriveToTest.getRoute();
        // creeping toward it: the moving map asks for its alerts a while after the drive starts
        TrafficEvent alert = null;
        for (int i = 0; i < 100 && alert == null; i++) {
            FollowRouteTest.drive(37.3861 - 0.000003 * i, -122.0839);
            Object shown = ScreenBase.getCurrent().getModel().getObject(ValueCache.boxInt(19014));
            alert = shown instanceof TrafficEvent ? (TrafficEvent) shown : null;
        }
        return alert;
    }

    @Test
    public void aCameraReportedOnADriveRaisesItsAlertOnALaterDriveAlongTheStreet() throws Exception {
        TrafficEvent alert = alertOnALaterDrive("Report a traffic camera");
        assertNotNull(alert);
        assertEquals(7, alert.getCategory());
        assertEquals(3738550, alert.getLatitude(), 2);
    }
}
