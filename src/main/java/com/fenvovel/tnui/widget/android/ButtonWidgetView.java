/*
 * Shows a ButtonWidget on a GLSurfaceView that is its own renderer. Each GL-thread callback asks
 * the widget for its current render listener and hands the surface to it. invoke runs the commands
 * shared by all views first, then this view's own codes. Tasks bound for the GL thread are held in
 * a queue while the view is out of a window and replayed on attach. Every touch is passed to the
 * dispatcher and consumed.
 */
package com.fenvovel.tnui.widget.android;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.android.AndroidEventDispatcher;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.tnui.opengles.RenderListener;
import com.fenvovel.tnui.widget.ButtonWidget;

/**
 * The GL surface peer of a {@link ButtonWidget}: the widget's render listener draws each frame
 * (attach), follows size changes (attachAt) and is told of a new surface (detach).
 */
class ButtonWidgetView extends GLSurfaceView implements Peer, SurfaceHost, GLSurfaceView.Renderer {

    protected final ButtonWidget widget;
    /**
     * Holds Runnables received while the view is detached. It is locked by invoke and by
     * onAttachedToWindow, which drains it in arrival order.
     */
    private final java.util.Vector pending = new java.util.Vector();

    ButtonWidgetView(Context context, ButtonWidget widget) {
        super(context);
        this.widget = widget;
        // The config chooser has to be set before setRenderer, since GLSurfaceView throws once a
        // renderer is set.
        setEGLConfigChooser(new Rgb565Surface(this, false));
        // This starts the GL thread. In the default continuous mode, onDrawFrame is called frame
        // after frame.
        setRenderer(this);
    }

    @Override
    public Object invoke(int command, Object[] args) {
        Object result = ViewCommandHandler.handleViewCall(widget, this, command, args);
        // UNHANDLED.equals(null) is false, so a null result from the shared handler counts as
        // handled and is returned.
        if (!ViewCommandHandler.UNHANDLED.equals(result)) {
            return result;
        }
        switch (command) {
            case 40000001:
                // listener set: render it from the next frame on
                requestRender();
                break;
            case 40000004:
                // Out of a window the GL thread is stopped: the task waits for the next one.
                synchronized (pending) {
                    if (isAttachedToWindow()) {
                        queueEvent((Runnable) args[0]);
                    } else {
                        pending.addElement(args[0]);
                    }
                }
                break;
            case 40000005:
                // args[0] must be an Integer colour, or the cast throws.
                setBackgroundColor(((Integer) args[0]).intValue());
                break;
            case 40000006:
                // GLSurfaceView's onPause and onResume stop and restart the GL thread.
                onPause();
                break;
            case 40000007:
                onResume();
                break;
            default:
                break;
        }
        // Every command that reaches the switch returns null.
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same lock as invoke means a concurrent task is either queued directly or drained
        // here, never left behind.
        synchronized (pending) {
            while (!pending.isEmpty()) {
                queueEvent((Runnable) pending.remove(0));
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The listener is fetched again on every callback, so a changed listener applies from the
        // next one; with a null listener nothing is drawn.
        RenderListener listener = widget.refreshStyle();
        if (listener != null) {
            listener.detach(this);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        RenderListener listener = widget.refreshStyle();
        if (listener != null) {
            listener.attachAt(this, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        RenderListener listener = widget.refreshStyle();
        if (listener != null) {
            listener.attach(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AndroidEventDispatcher.dispatchTouchEvent(widget, event);
        // The map takes the whole gesture, so the moves and the release follow the press here.
        return true;
    }

    @Override
    public Component getPeerComponent() {
        return widget;
    }

    @Override
    public int getPeerPreferredWidth() {
        // Uses the view's suggested minimum, which is the larger of its minimum size and its
        // background's size.
        return getSuggestedMinimumWidth();
    }

    @Override
    public int getPeerPreferredHeight() {
        return getSuggestedMinimumHeight();
    }

    @Override
    public int getPeerWidth() {
        return getWidth();
    }

    @Override
    public int getPeerHeight() {
        return getHeight();
    }

    @Override
    public boolean requestPeerFocus() {
        // This reports whether the view already has focus; it does not request focus.
        return isFocused();
    }

    @Override
    public boolean isPeerShown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setPeerShown(boolean shown) {
        // GONE, unlike INVISIBLE, also frees the view's layout space.
        setVisibility(shown ? VISIBLE : GONE);
    }

    @Override
    public void setPeerEnabledFlag(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void refreshPeer() {
        requestRender();
    }
}
