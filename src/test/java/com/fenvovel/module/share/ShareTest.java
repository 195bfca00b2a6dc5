package com.fenvovel.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.browsersdk.ExtrasPage;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The address that the Extras page shares goes to the contact picked on the share page: the server confirms it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest implements ShareIds {

    @Test
    public void theAddressIsSentToAContactPicked() throws Exception {
        ExtrasPage.open();
        ExtrasPage.tap("Share an address");
        RunningApp.runUntil(ShareScreen.class);
        // Call opens the device's contacts, where Ada is picked: her number comes into the list, checked
        Device.tap("Call");
        Device.pickContact("Ada Lovelace");
        assertNotNull(Device.await("Ada Lovelace 555-0100"));
        // the list's send button below the fold
        Device.drag(500, 500, 500, 300);
        RunningApp.run(500);
        Device.tap("Send");
        assertEquals(13004, ScreenBase.getCurrent().getModel().getCurrentState());
        assertNotNull(Device.await("100 Main St, Springfield"));
        assertNotNull(Device.await("To:    Ada Lovelace 555-0100"));
        Device.tap("Send");
        for (int i = 0; i < 400 && !"Address sent.".equals(ScreenBase.getCurrent().getModel().getString(messageId32)); i++) {
            RunningApp.run(50);
        }
        assertEquals("Address sent.", ScreenBase.getCurrent().getModel().getString(messageId32));
        assertEquals("[]", RunningApp.errors().toString());
    }
}
