package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.Navigator;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Call-in dials the operator and listens to the line; a call that never connects asks the server nothing. */
@RunWith(RobolectricTestRunner.class)
public class CallInTest {

    @Test
    public void aCallThatNeverConnectsEndsTheCallIn() throws Exception {
        Activity app = RunningApp.start();
        ScreenBase menu = ScreenBase.getCurrent();
        Navigator.getInstance().openOkc((ActionController) menu);
        Intent dial = shadowOf(app.getApplication()).getNextStartedActivity();
        assertEquals("tel:5550100", String.valueOf(dial.getData()));

        // The line reports idle without having been off the hook (2048000): back to the start
        // (state 5), which ends the call-in and shows the screen it was opened from again.
        for (int i = 0; i < 400 && ScreenBase.getCurrent() != menu; i++) {
            RunningApp.run(50);
        }
        assertSame(menu, ScreenBase.getCurrent());
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
