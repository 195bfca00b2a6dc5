package com.fenvovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.fenvovel.tnui.core.UiEnvironment;
import com.fenvovel.tnui.core.android.AndroidBaseActivity;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.widget.android.WidgetFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each of the three styles gives the fonts the screens ask for; compact changes only its own sizes. */
@RunWith(RobolectricTestRunner.class)
public class StylesTest {

    @Test
    public void eachStyleLoadsItsFontsAndCompactOverridesOnlyItsOwn() {
        AndroidBaseActivity activity = Robolectric.buildActivity(AndroidBaseActivity.class).setup().get();
        UiEnvironment.init(activity, new WidgetFactory(), new AndroidDisplayContext(), null);
        for (BaseStyle style : new BaseStyle[] {new DefaultStyle(), new LightStyle(), new CompactStyle()}) {
            for (int id : new int[] {34, 58, 1000, 1001, 1002, 1003, 1004}) {
                assertNotNull(style.getClass() + " font " + id, style.getGraphic(id));
            }
            // fonts are made once a face, style and size
            assertSame(style.getGraphic(1000), style.getGraphic(1000));
        }
        DefaultStyle normal = new DefaultStyle();
        CompactStyle compact = new CompactStyle();
        assertNotEquals(normal.getGraphic(1004).getHeight(), compact.getGraphic(1004).getHeight());
        assertNotEquals(normal.getColor(31), new LightStyle().getColor(31));
        assertEquals(normal.getColor(31), compact.getColor(31));
    }
}
