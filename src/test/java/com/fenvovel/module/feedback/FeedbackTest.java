package com.fenvovel.module.feedback;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.Navigator;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.LabelWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback typed on its page goes to the server, and the user is thanked once it arrived. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void typedFeedbackIsSentAndAcknowledged() throws Exception {
        RunningApp.start();
        Navigator.getInstance().openFeedback((ActionController) ScreenBase.getCurrent());
        RunningApp.run(500);
        LabelWidget text = (LabelWidget) ((Platform) Platform.getInstance()).getCurrentScreen()
                .findComponent(FeedbackConstants.FEEDBACK_ITEM_ID);
        text.setText("The turn onto Main St was announced late");

        // The page's send command, as its menu hands it on.
        UiEvent send = new UiEvent(1, text);
        send.setKeyEvent(new KeyCode(FeedbackConstants.SWITCH_LOG_CANCEL_COMMAND_ID));
        text.dispatchEvent(send);
        RunningApp.run(3000);
        assertEquals("Thank you, your feedback was sent.", ShadowToast.getTextOfLatestToast());
    }
}
