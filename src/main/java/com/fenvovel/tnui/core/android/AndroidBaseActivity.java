package com.fenvovel.tnui.core.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Screen;

/**
 * The activity that hosts the toolkit: the screen shown through the platform becomes its content
 * (the Android peer of the screen's root), and keys, the options menu and activity results are
 * handed on to that screen.
 */
public class AndroidBaseActivity extends Activity implements ModelBound {

    protected Screen currentScreen;

    /** Left and top offset of the content inside the window. */
    protected int[] contentOffset = new int[2];

    private ActivityResultListener activityResultListener;

    /** Holds the current screen's root with its layer, see showScreen. */
    private FrameLayout layers;

    @Override
    public void setComponent(final Screen screen) {
        runOnUiThread(new ScreenSwitch(this, screen));
    }

    @Override
    public Screen getComponent() {
        return currentScreen;
    }

    @Override
    public int indexFor(int row) {
        return row;
    }

    /** Makes the root peer of the screen the content of this activity; runs on the UI thread. */
    protected void showScreen(Screen screen) {
        currentScreen = screen;
        // the options menu (the MENU key's panel, the action bar's overflow) is the new screen's
        invalidateOptionsMenu();
        if (screen == null) {
            return;
        }
        View content = (View) screen.getRoot().getPeer();
        detach(content);
        Component layer = screen.getLayer();
        if (layer == null) {
            setContentView(content);
        } else {
            // The layer (the shared map) fills the screen with the root: behind a root that covers
            // it, in front of a see-through root, which shows the layer and leaves it the touches.
            // The layer stays in one frame, so that a page change doesn't detach its surface.
            View back = (View) layer.getPeer();
            if (layers == null) {
                layers = new FrameLayout(this);
            }
            for (int i = layers.getChildCount() - 1; i >= 0; i--) {
                if (layers.getChildAt(i) != back) {
                    layers.removeViewAt(i);
                }
            }
            if (back.getParent() != layers) {
                detach(back);
                layers.addView(back, new FrameLayout.LayoutParams(-1, -1));
            }
            layers.addView(content, (screen.getRoot().backgroundColor >>> 24) == 0 ? 0 : 1,
                    new FrameLayout.LayoutParams(-1, -1));
            if (layers.getParent() == null) {
                setContentView(layers);
            }
        }
        content.requestFocus();
        View decor = getWindow().getDecorView();
        adjustForActionBar(decor, decor.findViewById(android.R.id.content), content);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Sets the content offset from the part of the window that the status bar leaves free. */
    protected void adjustForActionBar(View first, View second, View third) {
        Rect frame = new Rect();
        first.getWindowVisibleDisplayFrame(frame);
        contentOffset[0] = frame.left;
        contentOffset[1] = frame.top;
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The component that gets keys and menu commands: the focused one of the current screen. */
    protected Component getKeyTarget() {
        return currentScreen == null ? null : currentScreen.getKeyTarget();
    }

    /** Key down not taken by the focused view; subclasses hand it to the screen first. */
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /** Key up not taken by the focused view: goes to the key target of the screen. */
    protected boolean consumeKey(int keyCode, KeyEvent event) {
        Component target = getKeyTarget();
        return target != null && AndroidEventDispatcher.dispatchKeyUp(target, keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return consumeKey(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * A panel that the activity declines (no screen yet) is handed to the window empty, which shows
     * nothing too: a refusal takes the menu off the action bar, whose menu view keeps it and ignores
     * it when the next screen's preparation hands it back, so the overflow stayed off for good when
     * the window prepared its panel before the first screen showed.
     */
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (!super.onPreparePanel(featureId, view, menu)) {
            menu.clear();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        Component target = getKeyTarget();
        return target != null && AndroidEventDispatcher.createOptionsMenu(target, menu);
    }

    /**
     * An item of a context menu (a long press on a list row): its command goes to the page's first
     * component, focused while it takes it, as the pages take their rows' commands there (the row
     * packed into the command, or recorded when the finger went down on it).
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Container root = currentScreen == null ? null : currentScreen.getRoot();
        if (root == null || root.size() == 0) {
            return super.onContextItemSelected(item);
        }
        Component page = root.getChild(0);
        Component focused = currentScreen.getFocusedComponent();
        currentScreen.setFocusedComponent(page);
        boolean handled = AndroidEventDispatcher.dispatchMenuItem(page, item);
        if (currentScreen != null && currentScreen.getFocusedComponent() == page) {
            currentScreen.setFocusedComponent(focused);
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Component target = getKeyTarget();
        if (target != null && AndroidEventDispatcher.dispatchMenuItem(target, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
