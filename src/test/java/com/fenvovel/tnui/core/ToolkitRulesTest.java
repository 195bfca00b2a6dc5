/*
 * Exercises the core toolkit rules directly on components, without an app running. DimensionSpec
 * and Theme values are read through a ValueProvider on each access, so changing the provider's
 * field changes later reads. DelayedWidget keeps its children in index order. A Screen sends keys
 * to the focused component first, then the top one, then the root. A text field turns the
 * toolkit's alignment bits into Android gravity on its TextView peer. setUp must run before any
 * component is built, because the field test reads its peer as a TextView.
 */
package com.fenvovel.tnui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.widget.TextView;

import com.fenvovel.tnui.core.android.AndroidBaseActivity;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.android.WidgetFactory;
import com.fenvovel.ui.frogui.widget.FrogLimitedField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Value resolution, themes, container children, the key target and text field alignment. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitRulesTest {

    /**
     * A component with an empty paint, so that themes, containers and key targets can be tested
     * without drawing anything.
     */
    static class Leaf extends Component {
        Leaf(int id) {
            super(id);
        }

        @Override
        protected void paintContent(Graphics g) {
        }
    }

    /** A size that follows a field, under the method name one group of providers uses. */
    static class Half implements ValueProvider {
        /**
         * The provider reads this field on every evaluation, so assigning it after a spec exists
         * changes that spec's next value.
         */
        int whole = 100;

        @Override
        public Object evaluate(DimensionSpec spec) {
            // Integer division: 100 gives 50, 300 gives 150, 40 gives 20.
            return Integer.valueOf(whole / 2);
        }
    }

    @Before
    public void setUp() {
        // A fully set-up activity is the host that every component built in these tests needs.
        AndroidBaseActivity activity = Robolectric.buildActivity(AndroidBaseActivity.class).setup().get();
        UiEnvironment.init(activity, new WidgetFactory(), new AndroidDisplayContext(), null);
    }

    @Test
    public void specsResolveThroughTheirProviderOnEveryRead() {
        Half half = new Half();
        DimensionSpec spec = new DimensionSpec(Integer.valueOf(3), half);
        // The key 3 is ignored here, because the provider's evaluate supplies the value: 100 / 2 =
        // 50.
        assertEquals(50, spec.getValue());
        half.whole = 300;
        // After whole changes to 300 the same spec reads 150, so nothing is cached between reads.
        assertEquals(150, spec.getIntValue());
        // This provider overrides provide instead of evaluate, and resolve reaches it as well,
        // passing the spec so its key can be read.
        ValueProvider byProvide = new ValueProvider() {
            @Override
            public Object provide(DimensionSpec s) {
                return "key " + s.getKey();
            }
        };
        assertEquals("key 9", new DimensionSpec(Integer.valueOf(9), byProvide).resolve());
        // no provider: the key is the value; values of another kind read as 0 or null
        assertEquals(12, new DimensionSpec(Integer.valueOf(12), null).getValue());
        assertEquals(0, new DimensionSpec("a.png", null).getValue());
        assertNull(new DimensionSpec(Integer.valueOf(12), null).getImage());
        // A provider that overrides neither method resolves to null.
        assertNull(new DimensionSpec(Integer.valueOf(1), new ValueProvider() { }).resolve());
    }

    @Test
    public void themeSizesReachTheComponent() {
        Leaf leaf = new Leaf(1);
        Half half = new Half();
        // The key used here is the one getCachedX reads, so the cached X follows the provider: 50
        // now, then 20 once whole is 40.
        leaf.getTheme().setDimension(-10000000, new DimensionSpec(Integer.valueOf(0), half));
        assertEquals(50, leaf.getCachedX());
        half.whole = 40;
        assertEquals(20, leaf.getCachedX());

        Theme other = new Theme();
        other.put(-10000001, new DimensionSpec(Integer.valueOf(30), null));
        // putAll copies another theme's entries into the leaf's resolvers, and getCachedY then
        // reads the copied 30.
        leaf.getResolvers().putAll(other);
        assertEquals(30, leaf.getCachedY());
        // getSpec and getAttribute return the same object for a key.
        assertSame(leaf.getTheme().getSpec(-10000001), leaf.getTheme().getAttribute(-10000001));
        leaf.getTheme().removeStyle(-10000000);
        // Putting null clears an entry just as removeStyle does, so both lookups below return
        // null.
        leaf.getTheme().put(-10000001, null);
        assertNull(leaf.getTheme().get(-10000000));
        assertNull(leaf.getTheme().getEntry(-10000001));
    }

    @Test
    public void containersKeepTheirChildrenInOrder() {
        DelayedWidget box = new DelayedWidget(10, true);
        Leaf a = new Leaf(11);
        Leaf b = new Leaf(12);
        Leaf c = new Leaf(13);
        box.add(a);
        box.add(c);
        // Inserting at 1 between a and c gives the order a, b, c.
        box.insert(b, 1);
        assertEquals(3, box.getChildCount());
        assertSame(b, box.getChildAt(1));
        assertSame(c, box.findChildById(13));
        // Removing index 0 shifts the rest down, leaving b at 0 and c at 1.
        box.removeAt(0);
        assertSame(b, box.getChild(0));
        assertEquals(1, box.indexOf(c));
        box.removeAll();
        assertEquals(0, box.size());
    }

    @Test
    public void keysGoToTheFocusedThenTheTopThenTheRoot() {
        Screen screen = new Screen(1) {
            @Override
            protected Container createRoot() {
                return new DelayedWidget(2, true);
            }
        };
        Leaf inside = new Leaf(3);
        screen.getRoot().addChild(inside);
        assertSame(inside, screen.findById(3));
        // With nothing focused and no top component, keys go to the root.
        assertSame(screen.getRoot(), screen.getKeyTarget());
        Leaf top = new Leaf(4);
        screen.setTopComponent(top);
        assertSame(top, screen.getKeyTarget());
        screen.setFocusedComponent(inside);
        assertSame(inside, screen.getKeyTarget());
        // Clearing the focus falls back to the top component, not to the root.
        screen.setFocusedComponent(null);
        assertSame(top, screen.getKeyTarget());
    }

    @Test
    public void textFieldsAlignTheirTextAsAsked() {
        FrogLimitedField field = new FrogLimitedField(1, "", "hint", 5);
        TextView view = (TextView) field.getPeer();
        // The gravity starts as left and top before any alignment is set.
        assertEquals(Gravity.LEFT | Gravity.TOP, view.getGravity());
        // right (8) and centred (1), each at the vertical centre (2)
        field.setAlignment(8 | 2);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, view.getGravity());
        field.setAlignment(1 | 2);
        // Centred horizontally plus the vertical centre is Gravity.CENTER.
        assertEquals(Gravity.CENTER, view.getGravity());
    }
}
