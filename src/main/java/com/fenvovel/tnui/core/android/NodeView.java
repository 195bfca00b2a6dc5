/*
 * Bridges a Component to an Android View. The view drives measuring, sizing, drawing, attach and
 * detach, focus and input callbacks into the node, and the node controls the view through the Peer
 * methods. Commands arriving through invoke go to ViewCommandHandler. Key, touch, trackball, click
 * and context-menu events go to AndroidEventDispatcher first and fall back to the default View
 * handling when it returns false. Most Android callbacks catch every Throwable and log it, and
 * those that return a result then report false. The node's focused flag is kept in step with the
 * view's focus, press and selection state.
 */
package com.fenvovel.tnui.core.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * Android {@link View} that renders a {@link Component} tree and forwards
 * selected lifecycle + input events back to the node.
 */
public class NodeView extends View implements View.OnClickListener,
        View.OnLongClickListener, Peer {

    /**
     * The node this view renders and reports to; set once by the constructor and returned by
     * getPeerComponent.
     */
    protected Component node;

    // -------------------------------------------------------------------------
    // Constructor

    public NodeView(final Context context, final Component node) {
        super(context);
        this.node = node;
        // Registering as both listeners also makes the view clickable and long-clickable, so taps
        // reach onClick and long presses reach onLongClick.
        this.setOnLongClickListener(this);
        this.setOnClickListener(this);
    }

    // -------------------------------------------------------------------------
    // Peer Interface

    @Override
    public void refreshPeer() {
        // postInvalidate queues the redraw, so the node may ask for a refresh from a thread other
        // than the UI thread.
        this.postInvalidate();
    }

    @Override
    public Object invoke(final int commandId, final Object[] objects) {
        Object result = ViewCommandHandler.handleViewCall(node, this, commandId, objects);
        // ViewCommandHandler returns its UNHANDLED sentinel for unknown ids, and also for the
        // set-animation and set-id commands after running them. Each of these becomes null here,
        // so callers of invoke cannot tell them from handled commands that return null.
        return ViewCommandHandler.UNHANDLED.equals(result) ? null : result;
    }

    @Override
    public void setPeerShown(final boolean shownFlag) {
        // GONE rather than INVISIBLE, so a hidden node also gives up its layout space.
        this.setVisibility(shownFlag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPeerEnabledFlag(final boolean enabledFlag) {
        this.setFocusable(enabledFlag);
    }

    // -------------------------------------------------------------------------
    // Android View Overrides

    @Override
    public void createContextMenu(ContextMenu cm) {
        super.createContextMenu(cm);
        try {
            // The super call builds the standard menu first, and the dispatcher then works on the
            // same menu. A failure in the dispatcher is logged without losing what super already
            // added.
            AndroidEventDispatcher.createContextMenu(node, cm);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }
    }

    @Override
    protected void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        try {
            // Only real changes are forwarded, so repeated calls with the same value leave the
            // node untouched.
            if (selected != node.isFocusedState())
                node.setFocused(selected);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        try {
            // A press counts as focus too, so a touch highlights the node. The redraw happens only
            // when the node's flag actually flips; for example, pressed with the flag false sets
            // it and invalidates once.
            boolean isMarked = (isFocused() || isPressed());
            if (node.isFocusedState() != isMarked) {
                node.setFocused(isMarked);
                this.invalidate();

            }
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }

    }

    // -------------------------------------------------------------------------
    // Peer Interface

    @Override
    public boolean isPeerShown() {
        // Only VISIBLE counts as shown, so an INVISIBLE view set by other code also reports false.
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean requestPeerFocus() {
        return this.requestFocus();
    }

    @Override
    public int getPeerWidth() {
        return this.getWidth();
    }

    @Override
    public int getPeerHeight() {
        return this.getHeight();
    }

    @Override
    public int getPeerPreferredWidth() {
        return this.getLeft();
    }

    @Override
    public int getPeerPreferredHeight() {
        return this.getTop();
    }

    @Override
    public Component getPeerComponent() {
        return node;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // Attach and detach are paired: attaching calls updateFocus(true) and detaching calls
            // updateFocus(false), each after super has run.
            node.updateFocus(true);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }
    }

    @Override
    public void onClick(final View v) {
        if (Logger.enabled)
            Logger.trace(0, this.getClass().getName(), "onClick", null,
                    new Object[]{"marts_uiEvent"}, true);

        // Drops the focused flag that drawableStateChanged set for the press before the dispatcher
        // handles the click.
        if (node.isFocusedState()) {
            node.setFocused(false);
            invalidate();
        }
        AndroidEventDispatcher.handleMenuKey(node);


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            node.updateFocus(false);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Reads the shared Graphics set through Graphics.setCurrent. If none was set, the
            // resulting exception is caught below and this frame draws nothing from the node.
            Graphics g = Graphics.getCurrent();
            g.setTarget(canvas);
            // Saving and restoring around paint keeps any translation or clip the node applies
            // through g from leaking into the rest of the canvas. The finally restores it even
            // when paint throws.
            canvas.save();
            try {
                node.paint(g);
            } finally {
                canvas.restore();
            }
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts false, so an exception in the dispatcher or in super reports the key as
        // unhandled.
        boolean result = false;
        try {
            if (Logger.enabled)
                Logger.trace(0, this.getClass().getName(), "onKeyDown", null,
                        new Object[]{"marts_uiEvent", event,
                                new Integer(keyCode)}, true);
            // The dispatcher gets the first look, and super.onKeyDown runs only when it returns
            // false.
            if (AndroidEventDispatcher.dispatchKeyDown(node, keyCode, event)) {
                result = true;
            } else
                result = super.onKeyDown(keyCode, event);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            if (Logger.enabled)
                Logger.trace(0, this.getClass().getName(), "onKeyUp", null,
                        new Object[]{"marts_uiEvent", event}, true);
            // Same dispatcher-first order and the same false-on-exception result as onKeyDown.
            if (AndroidEventDispatcher.dispatchKeyUp(node, keyCode, event)) {
                result = true;
            } else {
                result = super.onKeyUp(keyCode, event);
            }
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // View Events

    @Override
    public boolean onLongClick(final View v) {
        if (Logger.enabled)
            Logger.trace(0, this.getClass().getName(), "onLongClick", null,
                    new Object[]{"marts_uiEvent"}, true);

        return AndroidEventDispatcher.dispatchScrollEvent(node);
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        try {
            int widthMode = MeasureSpec.getMode(widthSpec);
            int heightMode = MeasureSpec.getMode(heightSpec);
            int widthSize = MeasureSpec.getSize(widthSpec);
            int heightSize = MeasureSpec.getSize(heightSpec);

            // hand the available size to the node before reading its size
            node.onScrolled(widthSize, heightSize);

            // attempt to read cached sizes
            int cacheWidth = node.getCachedX();
            int cacheHeight = node.getCachedY();

            // ignore cache values which conflict with measurment rules
            if (cacheWidth < 0
                    || (cacheWidth > widthSize
                    && (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY)))
                cacheWidth = widthSize;
            if (cacheHeight < 0
                    || (cacheHeight > heightSize
                    && (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY)))
                cacheHeight = heightSize;

            // Example: with an AT_MOST or EXACTLY width of 300, a cached width of 450 is cut to
            // 300 and a negative one becomes 300. With UNSPECIFIED, 450 is kept. Height follows
            // the same rule.
            setMeasuredDimension(cacheWidth, cacheHeight);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
            // onMeasure must end with a measured dimension, so on failure the View default sets
            // one from the specs instead of leaving the measure pass to throw.
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onSizeChanged(final int width, final int height,
                                 final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        try {
            // The node gets both the new and the previous size; on the first layout the old size
            // is 0x0.
            node.relayout(width, height, oldWidth, oldHeight);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }

    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean result = false;
        try {
            // Touch follows the same dispatcher-first order. When the dispatcher declines,
            // super.onTouchEvent handles the event, and that is what fires onClick and
            // onLongClick.
            if (AndroidEventDispatcher.dispatchTouchEvent(node, ev)) {
                result = true;
            } else
                result = super.onTouchEvent(ev);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }
        return result;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        boolean result = false;
        try {
            if (Logger.enabled)
                Logger.trace(0, this.getClass().getName(), "onTrackballEvent",
                        null, new Object[]{"marts_uiEvent", ev}, true);
            if (AndroidEventDispatcher.dispatchTrackballEvent(node, ev))
                result = true;
            else
                result = super.onTrackballEvent(ev);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }

        return result;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        try {
            // Calls dispatchSetSelected directly so the node's focused flag follows the selection;
            // its guard turns a second call with the same value into a no-op.
            dispatchSetSelected(selected);
        } catch (Throwable e) {
            Logger.logError(this.getClass().getName(), e);
        }

    }
}
