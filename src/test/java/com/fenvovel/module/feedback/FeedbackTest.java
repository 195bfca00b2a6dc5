package com.fenvovel.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.browsersdk.ExtrasPage;
import com.fenvovel.ui.BaseStyle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback typed on the page that the Extras page opens goes to the server, the user is thanked once it arrived and the
 * Extras page shows again; with no text the send line takes no touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Test
    public void typedFeedbackIsSentAndAcknowledged() throws Exception {
        ExtrasPage.open();
        ExtrasPage.tap("Send feedback");
        Device.await("Your feedback and your location are sent to us.");
        // the statement under the text is what sends it, once there is a text
        Device.tap("Your feedback and your location are sent to us.");
        TextView field = (TextView) Device.find(FeedbackConstants.FEEDBACK_ITEM_ID);
        assertNotNull("the empty feedback was not sent: its page stays", field);
        Device.tap(field);
        Device.text("The turn onto Main St was announced late");
        // the hint is drawn in the app's hint grey, the typed text apart from it
        int grey = BaseStyle.getInstance().getColor(7);
        assertEquals(Arrays.asList(true, false), Arrays.asList(field.getCurrentHintTextColor() == grey, field.getCurrentTextColor() == grey));
        Device.tap("Your feedback and your location are sent to us.");
        for (int i = 0; i < 400 && !"Thank you, your feedback was sent.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            RunningApp.run(50);
        }
        assertEquals("Thank you, your feedback was sent.", ShadowToast.getTextOfLatestToast());
        assertTrue("the Extras page shows again", ExtrasPage.awaitPage("/appstore/extra/myExtras.do"));
    }
}
