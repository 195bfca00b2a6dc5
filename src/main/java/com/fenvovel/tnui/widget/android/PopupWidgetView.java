package com.fenvovel.tnui.widget.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * The peer of a {@link PopupWidget}: a window over the activity that shows the widget's child
 * container, centred, at the child's size. BACK (or a touch outside), which closes the window
 * itself, reaches the app as the activity's BACK, so the screen leaves the popup's state.
 */
class PopupWidgetView extends PopupWindow implements Peer, Runnable, PopupWindow.OnDismissListener {

    protected final PopupWidget widget;

    protected final Context context;

    /** Set while the app itself hides the window. */
    private boolean hiding;

    PopupWidgetView(Context context, PopupWidget widget) {
        super(context);
        this.context = context;
        this.widget = widget;
        setFocusable(true);
        // a mid tone that the app's popup texts read on, the dark ones ("Searching for ...") and
        // the white titles (a place detail's "1 of 5"), in place of the framework's dark frame
        setBackgroundDrawable(new ColorDrawable(0xFF78909C));
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        if (!hiding && context instanceof Activity) {
            ((Activity) context).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ((Activity) context).onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        hiding = false;
    }

    private void hide() {
        hiding = true;
        dismiss();
        hiding = false;
    }

    @Override
    public Object invoke(int command, Object[] args) {
        switch (command) {
            case 0x989681:
                if (!isShowing() && context instanceof Activity) {
                    layoutChild();
                    showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case 0x989682:
                // on the UI thread, as a server response may end the screen from a worker thread
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(this);
                }
                break;
            case 0x989683:
                View content = (View) ((Container) args[0]).getPeer();
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                setContentView(content);
                layoutChild();
                break;
            case 0x989684:
                layoutChild();
                if (isShowing()) {
                    update(getWidth(), getHeight());
                }
                break;
            default:
                break;
        }
        return null;
    }

    /** Hides the window. */
    @Override
    public void run() {
        if (isShowing()) {
            hide();
        }
    }

    /** Sizes the window to the child's cached size, or wraps its content when it has none. */
    private void layoutChild() {
        Container child = widget.getChild();
        int width = child == null ? 0 : child.getCachedX();
        int height = child == null ? 0 : child.getCachedY();
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Component getPeerComponent() {
        return widget;
    }

    @Override
    public int getPeerPreferredWidth() {
        return getWidth();
    }

    @Override
    public int getPeerPreferredHeight() {
        return getHeight();
    }

    @Override
    public int getPeerWidth() {
        return getContentView() == null ? 0 : getContentView().getWidth();
    }

    @Override
    public int getPeerHeight() {
        return getContentView() == null ? 0 : getContentView().getHeight();
    }

    @Override
    public boolean requestPeerFocus() {
        return isShowing();
    }

    @Override
    public boolean isPeerShown() {
        return isShowing();
    }

    @Override
    public void setPeerShown(boolean shown) {
        if (!shown && isShowing()) {
            hide();
        }
    }

    @Override
    public void setPeerEnabledFlag(boolean enabled) {
        setTouchable(enabled);
    }

    @Override
    public void refreshPeer() {
        if (getContentView() != null) {
            getContentView().postInvalidate();
        }
    }
}
