package com.fenvovel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.FrogLabel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu after sign-in: its items are laid out with their texts, and BACK there hides the app. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    private static void texts(View view, List<String> found) {
        if (view instanceof Peer && view.getWidth() > 0 && view.getHeight() > 0
                && ((Peer) view).getPeerComponent() instanceof FrogLabel) {
            found.add(((FrogLabel) ((Peer) view).getPeerComponent()).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void theMainMenuShowsItsItemsAndBackHidesTheApp() throws Exception {
        FenvoVel app = RunningApp.start();
        RunningApp.signIn();
        RunningApp.runUntil(AddressMenuPage.class);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 100 && !shown.contains("Extras"); i++) {
            RunningApp.run(50);
            shown.clear();
            texts(app.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.contains("Extras"));
        // the menu's home item (3002) shows in the window: the shared map panel doesn't push it out;
        // so does the bottom tab bar (its item 1001006) whole, within the page's height
        assertTrue(app.findViewById(3002).getGlobalVisibleRect(new Rect()));
        View tab = app.findViewById(1001006);
        Rect shownTab = new Rect();
        assertTrue(tab.getGlobalVisibleRect(shownTab) && shownTab.height() == tab.getHeight());

        // BACK through the activity, as the device's key: the menu opened from the entry minimizes.
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        for (int i = 0; i < 100 && !AppManager.getInstance().backgroundPending; i++) {
            RunningApp.run(50);
        }
        assertTrue(AppManager.getInstance().backgroundPending);
        assertFalse(app.isFinishing());
        assertTrue(ScreenBase.getCurrent() instanceof AddressMenuPage);
    }
}
