package com.fenvovel.module.upsell;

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

/** The upsell page opens over the screen that asked for it and, with nothing bought, only closes again. */
@RunWith(RobolectricTestRunner.class)
public class UpsellTest {

    @Test
    public void withoutAPurchaseTheUpsellPageOnlyCloses() throws Exception {
        RunningApp.start();
        Navigator.getInstance().openUpsell((ActionController) ScreenBase.getCurrent(), "Navigation", false);
        RunningApp.run(500);
        ScreenBase upsell = ScreenBase.getCurrent();
        assertEquals("the upsell page is shown", 12001, upsell.getModel().getCurrentState());

        // Nothing was bought: back (1001002) gives up (2013001) and the page is popped.
        assertTrue(upsell.accept(1001002));
        RunningApp.run(500);
        assertEquals(5, upsell.getModel().getCurrentState());
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
