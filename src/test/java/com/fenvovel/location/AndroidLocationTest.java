/*
 * Runs AndroidLocationProviderManager over Robolectric's shadow LocationManager. A GPS fix
 * simulated on the Android side must reach the app's listener exactly once, converted to the app's
 * fixed-point degrees and tagged with the app's provider name "gps-179". After removeProvider, the
 * same simulated fix must not arrive.
 */
package com.fenvovel.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fenvovel.location.android.AndroidLocationProviderManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidLocationTest {

    /**
     * Keeps each fix it receives and ignores state changes.
     */
    static class Fixes implements LocationProviderListener {
        final Vector fixes = new Vector();

        public void onStateChanged(BaseLocationProvider provider, int newState) {
        }

        public void onFixReceived(BaseLocationProvider provider, GpsFix fix) {
            fixes.addElement(fix);
        }
    }

    @Test
    public void fixesGivenToAndroidsLocationManagerReachTheAppsProviderUntilItStops() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the shadow before the manager is built and asked whether "gps-179" is
        // available.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationProviderManager manager = new AndroidLocationProviderManager(context);
        assertTrue(manager.isProviderAvailable("gps-179"));
        Fixes listener = new Fixes();
        manager.requestUpdates("gps-179", 0, 0f, 32000, 0, listener);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.421998);
        location.setLongitude(-122.084);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        // Robolectric delivers the update through the main looper, so the looper is idled before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.fixes.size());
        GpsFix fix = (GpsFix) listener.fixes.elementAt(0);
        // Degrees times 100000, truncated rather than rounded: 37.421998 gives 3742199.8, which
        // becomes 3742199, and -122.084 gives -12208400.
        assertEquals(3742199, fix.getLatitude());
        assertEquals(-12208400, fix.getLongitude());
        assertEquals("gps-179", fix.getProvider());

        manager.removeProvider("gps-179");
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1, so nothing arrived after removal.
        assertEquals(1, listener.fixes.size());
    }
}
