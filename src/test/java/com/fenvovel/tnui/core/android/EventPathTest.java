package com.fenvovel.tnui.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.UiEnvironment;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.android.WidgetFactory;
import com.fenvovel.ui.frogui.widget.FilterField;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A screen shown in the hosting activity gets a touch and a key through its Android peers. */
@RunWith(RobolectricTestRunner.class)
public class EventPathTest {

    static class Recorder implements EventHandler {
        final List<UiEvent> events = new ArrayList<UiEvent>();

        @Override
        public boolean handleEvent(UiEvent event) {
            events.add(event);
            return true;
        }
    }

    static class Button extends Component {
        Button(int id) {
            super(id);
        }

        @Override
        protected void paintContent(Graphics g) {
        }
    }

    @Test
    public void touchAndKeyReachTheWidgetListeners() {
        AndroidBaseActivity activity = Robolectric.buildActivity(AndroidBaseActivity.class).setup().get();
        UiEnvironment.init(activity, new WidgetFactory(), new AndroidDisplayContext(), null);

        final Button button = new Button(7);
        button.setPeerEnabled(true);
        Recorder touches = new Recorder();
        Recorder keys = new Recorder();
        button.setThirdHandler(touches);
        button.setSecondHandler(keys);
        Screen screen = new Screen(1) {
            @Override
            protected Container createRoot() {
                return new DelayedWidget(2, true);
            }
        };
        screen.getRoot().addChild(button);
        screen.setFocusedComponent(button);
        screen.show();
        ShadowLooper.idleMainLooper();

        assertSame(screen, activity.getComponent());
        View buttonView = (View) button.getPeer();
        assertSame(activity, buttonView.getContext());

        long now = SystemClock.uptimeMillis();
        buttonView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 6, 0));
        assertEquals(1, touches.events.size());
        UiEvent touch = touches.events.get(0);
        assertEquals(3, touch.getType());
        assertEquals(0, touch.getPointerEvent().getAction());
        assertEquals(5, touch.getPointerEvent().getFirstX());
        assertEquals(6, touch.getPointerEvent().getFirstY());

        buttonView.requestFocus();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals(1, keys.events.size());
        assertEquals(2, keys.events.get(0).getType());
        assertSame(button, keys.events.get(0).getSource());
        // the screens read a key's action and code as its key event: DPAD_CENTER is key 24, pressed (1)
        assertEquals(24, keys.events.get(0).getKeyEvent().getKeyCode());
        assertEquals(1, keys.events.get(0).getKeyEvent().getAction());
        // the key up goes the same way when the view has focus
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(2, keys.events.size());
    }

    @Test
    public void typedTextReachesTheFieldListener() {
        AndroidBaseActivity activity = Robolectric.buildActivity(AndroidBaseActivity.class).setup().get();
        UiEnvironment.init(activity, new WidgetFactory(), new AndroidDisplayContext(), null);

        FilterField field = new FilterField("", 100, 0, "hint", 5);
        final List<String> texts = new ArrayList<String>();
        field.setListener(new ActionListener() {
            @Override
            public void onAction(Component owner, String action) {
                texts.add(action);
            }
        });
        Screen screen = new Screen(1) {
            @Override
            protected Container createRoot() {
                return new DelayedWidget(2, true);
            }
        };
        screen.getRoot().addChild(field);
        screen.show();
        ShadowLooper.idleMainLooper();

        ((EditText) field.getPeer()).setText("ab");
        assertEquals("ab", texts.get(texts.size() - 1));
        assertEquals("ab", field.getText());
    }
}
