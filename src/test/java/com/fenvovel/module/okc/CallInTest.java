package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        RunningApp.start();
        Navigator.getInstance().openOkc((ActionController) ScreenBase.getCurrent());
        ScreenBase callIn = ScreenBase.getCurrent();
        assertTrue(callIn instanceof CallInModule);

        // The line reports idle without having been off the hook (2048000): back to the start.
        RunningApp.run(300);
        assertEquals(5, callIn.getModel().getCurrentState());
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
