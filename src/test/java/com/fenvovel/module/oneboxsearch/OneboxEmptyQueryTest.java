package com.fenvovel.module.oneboxsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A blank one-box query, in a JVM of its own, since the app starts once per process. */
@RunWith(RobolectricTestRunner.class)
public class OneboxEmptyQueryTest {

    @Test
    public void anEmptyQueryStaysOnTheSearchPage() throws Exception {
        OneboxSearchTest.search("  ");

        assertTrue(ScreenBase.getCurrent() + " " + ScreenBase.getCurrent().getParent(), ScreenBase.getCurrent() instanceof OneboxController);
        assertEquals(32001, ScreenBase.getCurrent().getModel().getCurrentState());
    }
}
