package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.browsersdk.ExtrasPage;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * Call in from the Extras page dials the operator; once the call has lasted and is hung up, the app
 * asks the server for the destination ordered and plans the route to it, or says that none was.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallInTest {

    @Test
    public void aCallMadeAndHungUpAsksForTheDestinationOrdered() throws Exception {
        ExtrasPage.open();
        ScreenBase extras = ScreenBase.getCurrent();
        ExtrasPage.tap("Call in");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:5550100", String.valueOf(dial.getData()));

        // the call is placed in the dialer and, past the 15 s that make a call-in, hung up
        Device.line("OFFHOOK");
        RunningApp.run(16000);
        Device.line("IDLE");
        // no operator has ordered a destination on the stand-in, which says so in the popup shown
        assertNotNull(Device.await("No destination was ordered on this call."));
        Device.tap("OK");
        assertSame(extras, ScreenBase.getCurrent());

        // a destination the operator orders (the stand-in's setting) opens the route planning on it
        System.setProperty(StandInServer.CALL_IN, "cafe");
        ExtrasPage.tap("Call in");
        Device.line("OFFHOOK");
        RunningApp.run(16000);
        Device.line("IDLE");
        assertEquals("To cafe, cafe", Device.textOf(Device.await("To ")).trim());
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
