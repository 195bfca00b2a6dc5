/*
 * Shows a real Screen in a Robolectric-hosted AndroidBaseActivity, then drives its Android peer
 * views through Device. Events come back through the component's handlers. Touches reach the
 * handler set with setThirdHandler. Key presses reach the one set with setSecondHandler, each as a
 * pair of events. Typed text reaches a FilterField's ActionListener. Each test first calls
 * UiEnvironment.init with the activity, so that peers are created in that activity's context.
 */
package com.fenvovel.tnui.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.fenvovel.app.Device;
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

/** A screen shown in the hosting activity gets the device's touch, key and typing through its Android peers. */
@RunWith(RobolectricTestRunner.class)
public class EventPathTest {

    /**
     * Returns true for each event, so it handles every one it gets, and it keeps them in arrival
     * order for the assertions.
     */
    static class Recorder implements EventHandler {
        final List<UiEvent> events = new ArrayList<UiEvent>();

        @Override
        public boolean handleEvent(UiEvent event) {
            events.add(event);
            return true;
        }
    }

    /**
     * A plain component with an empty paint, whose Android peer serves as the target for taps and
     * keys.
     */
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
        // The peer is enabled here before the screen is shown.
        button.setPeerEnabled(true);
        Recorder touches = new Recorder();
        Recorder keys = new Recorder();
        button.setThirdHandler(touches);
        // Touches and keys are recorded apart, so each list counts only its own kind.
        button.setSecondHandler(keys);
        Screen screen = new Screen(1) {
            @Override
            protected Container createRoot() {
                return new DelayedWidget(2, true);
            }
        };
        screen.getRoot().addChild(button);
        // The button is focused in the toolkit before show, and its Android view is focused
        // separately before keys are sent.
        screen.setFocusedComponent(button);
        screen.show();
        // This runs the main-looper tasks still pending, so the screen is in the activity before
        // it is checked.
        ShadowLooper.idleMainLooper();

        assertSame(screen, activity.getComponent());
        View buttonView = (View) button.getPeer();
        assertSame(activity, buttonView.getContext());

        // a touch on the view where it shows: down then up, at the point inside the view
        Device.tap(buttonView);
        // One tap gives two recorded events, down and then up.
        assertEquals(2, touches.events.size());
        UiEvent touch = touches.events.get(0);
        assertEquals(3, touch.getType());
        // Action 0 is Android's ACTION_DOWN. The coordinates are the middle of the view, relative
        // to the view itself.
        assertEquals(0, touch.getPointerEvent().getAction());
        assertEquals(buttonView.getWidth() / 2, touch.getPointerEvent().getFirstX());
        assertEquals(buttonView.getHeight() / 2, touch.getPointerEvent().getFirstY());

        // Android delivers a key to the focused view, so the peer must hold the focus for the key
        // handler to see it.
        buttonView.requestFocus();
        Device.key("DPAD_CENTER");
        // Each key press gives two events. After DPAD_CENTER there are 2, and the three keys that
        // follow bring the total to 8.
        assertEquals(2, keys.events.size());
        assertEquals(2, keys.events.get(0).getType());
        assertSame(button, keys.events.get(0).getSource());
        // the screens read a key's action and code as its key event: DPAD_CENTER is key 24, pressed (1)
        assertEquals(24, keys.events.get(0).getKeyEvent().getKeyCode());
        assertEquals(1, keys.events.get(0).getKeyEvent().getAction());
        // volume down is a key of its own, apart from end call and volume up
        Device.key("ENDCALL");
        Device.key("VOLUME_UP");
        Device.key("VOLUME_DOWN");
        assertEquals(8, keys.events.size());
        // Indices 2, 4 and 6 are the first events of the ENDCALL, VOLUME_UP and VOLUME_DOWN
        // presses. Their distinct codes, 51, 52 and 53, show that each key is mapped on its own.
        assertEquals(51, keys.events.get(2).getKeyEvent().getKeyCode());
        assertEquals(52, keys.events.get(4).getKeyEvent().getKeyCode());
        assertEquals(53, keys.events.get(6).getKeyEvent().getKeyCode());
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

        // The tap gives the field the focus, so the typing that follows goes to it.
        Device.tap((View) field.getPeer());
        Device.text("ab");
        // The listener may be called more than once while typing, so the last call is the one that
        // carries the whole text.
        assertEquals("ab", texts.get(texts.size() - 1));
        assertEquals("ab", field.getText());
    }
}
