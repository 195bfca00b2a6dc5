package com.fenvovel.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.nav.routesummary.RouteSummaryScreen;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The texts the screens of a drive show, from the asset files: no text label there is left empty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavTextsTest {

    /** The text labels shown in the window that read no text: a text looked up and missing. */
    private static void emptyLabels(View view, List<String> empty) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String text = Device.textOf(view);
        if (view instanceof Peer && ((Peer) view).getPeerComponent() instanceof TextWidget
                && (text == null || text.trim().length() == 0 || text.contains("null"))) {
            empty.add(String.valueOf(((Peer) view).getPeerComponent().getId()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            emptyLabels(((ViewGroup) view).getChildAt(i), empty);
        }
    }

    @Test
    public void theMovingMapAndTheRouteSummaryShowTheirTexts() throws Exception {
        DriveToTest.planToAPlace();
        DriveToTest.getRoute();
        Device.gps(37.3858, -122.0839);
        RunningApp.run(3000);
        List<String> empty = new ArrayList<String>();
        emptyLabels(Device.topWindow(), empty);
        // a touch on the map shows its toolbar
        Device.tap(512, 400);
        Device.tap("Summary");
        RunningApp.runUntil(RouteSummaryScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RouteSummaryScreen);
        // the summary's map tab (nav 30059)
        assertNotNull(Device.await("Map"));
        emptyLabels(Device.topWindow(), empty);
        assertEquals("[]", empty.toString());
    }
}
