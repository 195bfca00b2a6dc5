/*
 * Builds a ScrollableListWidget of 60 rows, each 40 tall, inside a 400 × 300 activity view. It
 * scrolls that view to several offsets. At each offset the row found under the scroll position
 * must be row y / 40. The adapter reuses any Row it is handed and only changes its index.
 */
package com.fenvovel.tnui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.UiEnvironment;
import com.fenvovel.tnui.core.android.AndroidBaseActivity;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.android.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A long list keeps only a window of rows, with markers standing in for the others. */
@RunWith(RobolectricTestRunner.class)
public class ListWindowRulesTest {

    static class Row extends Component {
        int index;

        Row() {
            super(5);
            // The key set here gives every row a height of 40, which the y / 40 check below relies
            // on.
            getTheme().put(-10000001, new DimensionSpec(Integer.valueOf(40), null));
        }

        @Override
        protected void paintContent(Graphics g) {
        }
    }

    @Test
    public void whereverTheViewScrollsItShowsTheRowsThatBelongThere() {
        AndroidBaseActivity activity = Robolectric.buildActivity(AndroidBaseActivity.class).setup().get();
        UiEnvironment.init(activity, new WidgetFactory(), new AndroidDisplayContext(), null);
        ScrollableListWidget list = new ScrollableListWidget(7);
        list.setAdapter(new ItemProvider() {
            public int getCount() {
                return 60;
            }

            public Component getItemView(int index, Component reuse, Component list) {
                // A reused Row has only its index changed, so a stale index would show up as a
                // wrong row.
                Row row = reuse instanceof Row ? (Row) reuse : new Row();
                row.index = index;
                return row;
            }

            public int getItemWidth(int index) {
                return 0;
            }
        });
        View view = (View) list.getPeer();
        // With 60 rows of 40, the content is 2400 tall. In a 300 tall window the scroll can reach
        // 2100.
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 300));
        // down past the first window, to its end, and back up
        for (int y : new int[] {1000, 2000, 480}) {
            view.scrollTo(0, y);
            ShadowLooper.idleMainLooper();
            // With rows 40 tall, y 1000 is row 25, y 2000 is row 50 and y 480 is row 12, the last
            // one reached after scrolling back up.
            assertEquals(y / 40, rowAt((ViewGroup) ((ViewGroup) view).getChildAt(0), y));
        }
    }

    /**
     * Looks in the rows container for the child whose span holds y, comparing against each child's
     * top and bottom. Children whose component is not a Row are skipped. It returns -1 when no Row
     * covers y.
     */
    private static int rowAt(ViewGroup rows, int y) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            Component shown = ((Peer) row).getPeerComponent();
            if (shown instanceof Row && row.getTop() <= y && y < row.getBottom()) {
                return ((Row) shown).index;
            }
        }
        return -1;
    }
}
