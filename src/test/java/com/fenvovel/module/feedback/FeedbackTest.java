package com.fenvovel.module.feedback;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.browsersdk.ExtrasPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Feedback typed on the page that the Extras page opens goes to the server, and the user is thanked once it arrived. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Test
    public void typedFeedbackIsSentAndAcknowledged() throws Exception {
        ExtrasPage.open();
        ExtrasPage.tap("Send feedback");
        Device.await("Your feedback and your location are sent to us.");
        Device.tap(Device.find(FeedbackConstants.FEEDBACK_ITEM_ID));
        Device.text("The turn onto Main St was announced late");
        // the statement under the text is what sends it, once there is a text
        Device.tap("Your feedback and your location are sent to us.");
        for (int i = 0; i < 400 && !"Thank you, your feedback was sent.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            RunningApp.run(50);
        }
        assertEquals("Thank you, your feedback was sent.", ShadowToast.getTextOfLatestToast());
    }
}
