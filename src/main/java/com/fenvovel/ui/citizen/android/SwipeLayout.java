/*
 * Serves as the Android peer of a CitizenList, paging through CitizenSource items by horizontal
 * swipes. Touch events arrive as an invoke command and pass through a GestureDetector, whose
 * SwipeGestureListener moves the SlideAnimator. On finger up, the offset and recorded velocity
 * pick a direction, and settle passes it to onFling. Other commands set the adapter, force a fling
 * either way, or get and set the animator position.
 */
package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.ui.citizen.CitizenList;
import com.fenvovel.ui.citizen.CitizenSource;
import com.fenvovel.util.ValueCache;

/**
 * Android FrameLayout for Swiping.
 */
@SuppressWarnings("deprecation")
public class SwipeLayout extends FrameLayout implements Peer {
    public SwipeLayout(Context ctx, CitizenList comp) {
        super(ctx);
        width = 0;
        dragging = false;
        scrolling = false;
        startOffset = 0.0F;
        startTime = 0L;
        direction = 0;
        context = ctx;
        model = comp;
        scroller = new SlideAnimator(this, this, false);
        gestureDetector = new GestureDetector(new SwipeGestureListener(this));
    }

    /**
     * Stepping back from the first index gives -1, one before it, and does not wrap.
     */
    int previousIndex(int idx) {
        idx--;
        if (idx < getFirstIndex()) {
            return getFirstIndex() - 1;
        } else {
            return idx;
        }
    }

    private void flingForward() {
        direction = 1;
        settle();
    }

    private void flingBackward() {
        direction = -1;
        settle();
    }

    /**
     * Clears the drag flags before onFling and resets direction afterwards, so the next gesture
     * starts from 0.
     */
    final void settle() {
        dragging = false;
        scrolling = false;
        scroller.onFling(direction);
        direction = 0;
    }

    final int getFirstIndex() {
        return 0;
    }

    /**
     * Stepping past the last index gives last + 1; with no items the last index is 0, so
     * nextIndex(0) returns 1.
     */
    int nextIndex(int idx) {
        idx++;
        if (idx > getLastIndex()) {
            return getLastIndex() + 1;
        } else {
            return idx;
        }
    }

    private void updateDirection() {
        // With width 400, threshold is 200 and half is 100. An offset at or below -200, or one
        // between -200 and -100 with maxVelocity above 2000, sets direction 1; the positive side
        // mirrors this for -1. Any other offset leaves direction unchanged.
        int threshold = width - (int) ((float) width * 0.5F);
        int half = (int) (((float) width * 0.5F) / 2.0F);
        int offset = scroller.getSlotOffset();
        if (offset <= threshold * -1 || offset > threshold * -1 && offset <= half * -1 && maxVelocity > 2000F) {
            direction = 1;
        }
        if (offset >= threshold || offset >= half && offset < threshold && maxVelocity > 2000F) {
            direction = -1;
        }
    }

    final int getLastIndex() {
        // Zero items and one item both give last index 0.
        return getCount() != 0 ? getCount() - 1 : 0;
    }

    private int getCount() {
        return adapter != null ? adapter.count() : 0;
    }

    private void setAdapter(CitizenSource adapter) {
        this.adapter = adapter;
        scroller.syncSlots();
    }

    @Override
    public void refreshPeer() {
        postInvalidate();
    }

    @Override
    public Object invoke(int op, Object vals[]) {
        // Common view commands are tried first. Only an UNHANDLED result reaches the switch, and
        // ret is reset to null so commands with no result return null.
        Object ret = ViewCommandHandler.handleViewCall(model, this, op, vals);
        if (ViewCommandHandler.UNHANDLED.equals(ret)) {
            ret = null;
            switch (op) {
                case 61000000:
                    setAdapter((CitizenSource) vals[0]);
                    break;

                case 61000001:
                    flingForward();
                    break;

                case 61000002:
                    flingBackward();
                    break;

                case 61000003:
                    // vals[0] must be a MotionEvent; whether the detector consumed it is returned
                    // boxed.
                    ret = ValueCache.boxBoolean(handleTouch((MotionEvent) vals[0]));
                    break;

                case 61000004:
                    scroller.setPosition(((Integer) vals[0]).intValue());
                    break;

                case 61000005:
                    ret = ValueCache.boxInt(scroller.getPosition());
                    break;

                default:
                    break;
            }
        }
        return ret;
    }

    @Override
    public void setPeerShown(boolean b) {
        setVisibility(b ? VISIBLE : GONE);
    }

    public boolean handleTouch(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            dragged = false;
            tapPending = true;
            maxVelocity = 0.0F;
            flingDuration = System.currentTimeMillis();
        }
        boolean ret = gestureDetector.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // flingDuration held the down time and now becomes 150 ms minus the press length, with
            // a 30 ms floor: a 100 ms press leaves 50, a 200 ms press gives 30.
            flingDuration = 150L - (System.currentTimeMillis() - flingDuration);
            if (flingDuration <= 0L) {
                flingDuration = 30L;
            }
            // onDown sets dragging, so any gesture whose down reached the detector is settled
            // here, after updateDirection reads the current offset.
            if (dragging || scrolling) {
                updateDirection();
                settle();
            }
        }
        return ret;
    }

    @Override
    public void setPeerEnabledFlag(boolean b) {
        setFocusable(b);
    }

    @Override
    public boolean isPeerShown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean requestPeerFocus() {
        return requestFocus();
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
    public int getPeerPreferredWidth() {
        return getLeft();
    }

    @Override
    public int getPeerPreferredHeight() {
        return getTop();
    }

    @Override
    public Component getPeerComponent() {
        return model;
    }

    @Override
    protected void onLayout(boolean gained, int l, int t, int r, int b) {

        super.onLayout(gained, l, t, r, b);
        // The width is refreshed on each layout because gesture clamping and the direction
        // thresholds depend on it.
        width = r - l;
        // When the layout changed, the slots are repositioned at offset 0.
        if (gained) {
            scroller.shiftSlots(0);
        }
    }

    protected Context context;
    int width;
    boolean dragging;
    boolean scrolling;
    boolean dragged;
    boolean tapPending;
    long flingDuration;
    float startOffset;
    long startTime;
    float maxVelocity;
    int direction;
    CitizenSource adapter;
    CitizenList model;
    SlideAnimator scroller;
    private GestureDetector gestureDetector;

}
