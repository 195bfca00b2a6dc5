package com.fenvovel.module.share;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.browsersdk.ExtrasPage;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The address that the Extras page shares goes to the recipient typed on the share page, with a
 * note: the server confirms it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest implements ShareIds {

    @Test
    public void theAddressIsSentToTheRecipientTyped() throws Exception {
        ExtrasPage.open();
        ExtrasPage.tap("Share an address");
        RunningApp.runUntil(ShareScreen.class);
        // a recipient's number typed in the message popup comes into the list, checked
        Device.tap("Message");
        Device.tap(Device.find(12002));
        Device.text("5550199");
        Device.tap("Send");
        Device.await("555-0199");
        // the list's send button below the fold
        Device.drag(500, 500, 500, 300);
        RunningApp.run(500);
        Device.tap("Send");
        assertEquals(13004, ScreenBase.getCurrent().getModel().getCurrentState());
        Device.await("100 Main St, Springfield");
        Device.await("To:    555-0199");
        Device.tap("Send");
        RunningApp.run(1000);
        assertEquals("Address sent.", ScreenBase.getCurrent().getModel().getString(messageId32));
        assertEquals("[]", RunningApp.errors().toString());
    }
}
