package com.fenvovel.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.nav.routesummary.RouteSummaryScreen;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.res.ResourceManager;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The texts the screens of a drive look up, from the asset files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavTextsTest {

    @Test
    public void everyTextTheMovingMapAndTheRouteSummaryLookUpIsThere() throws Exception {
        DriveToTest.planToAPlace();
        final Set<String> asked = new TreeSet<>();
        final Set<String> missing = new TreeSet<>();
        Field strings = ResourceManager.class.getDeclaredField("strings");
        strings.setAccessible(true);
        strings.set(ResourceManager.getInstance(), new LocalizedStrings("en_US", ResourceLoader.getInstance(),
            StoreFactory.getInstance()) {
            @Override
            public synchronized String lookupString(int id, String appId) {
                String text = super.lookupString(id, appId);
                (text == null ? missing : asked).add(appId + "/" + id);
                return text;
            }
        });
        DriveToTest.getRoute();
        Device.gps(37.3858, -122.0839);
        RunningApp.run(3000);
        Device.tap("Summary");
        RunningApp.runUntil(RouteSummaryScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RouteSummaryScreen);
        assertTrue(String.valueOf(asked), asked.contains("nav/30057"));
        assertEquals(new TreeSet<String>(), missing);
    }
}
