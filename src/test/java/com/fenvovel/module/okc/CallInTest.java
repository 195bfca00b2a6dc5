package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;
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

/**
 * Call in from the Extras page dials the operator; once the call has lasted and is hung up, the app
 * asks the server for the destination ordered and says what it answered.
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
        // no operator takes the order on the stand-in, which says so in the popup shown
        Device.await("OK");
        assertEquals("No destination was ordered on this call.", ScreenBase.getCurrent().getModel().getString(CallInConstants.messageId31));
        Device.tap("OK");
        assertSame(extras, ScreenBase.getCurrent());
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
