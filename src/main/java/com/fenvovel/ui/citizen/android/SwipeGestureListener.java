/*
 * Turns gesture callbacks into drag state on the owning SwipeLayout. A down marks a drag, a long
 * press settles at once, and horizontal scrolls move the SlideAnimator slots. The flags set here
 * (dragging, scrolling, direction, dragged, tapPending) are read by SwipeLayout when the finger
 * lifts.
 */
package com.fenvovel.ui.citizen.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    SwipeGestureListener(SwipeLayout swipeLayout) {
        super();
        owner = swipeLayout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        owner.dragging = true;
        owner.direction = 0;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        owner.direction = 0;
        owner.settle();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(e2.getAction() == MotionEvent.ACTION_MOVE) {
            // The first move of a drag records the start time and slot offset, and later moves are
            // measured from them.
            if(!owner.scrolling) {
                owner.dragging = true;
                owner.scrolling = true;
                owner.direction = 0;
                owner.startTime = System.currentTimeMillis();
                owner.startOffset = owner.scroller.getSlotOffset();
            }

            // Speed is capped at one width per 0.15 s: width 600 gives 4000 px/s, so 50 ms allows
            // 200 px. maxVelocity records this cap, so it depends on width, not on finger speed.
            float velocity = (float)owner.width / 0.15F;
            if(velocity > owner.maxVelocity) {
                owner.maxVelocity = velocity;
            }
            long elapsed = System.currentTimeMillis() - owner.startTime;
            float maxChange = velocity * ((float)elapsed / 1000F);
            float change = e1.getRawX() - e2.getRawX();
            if(change < -1F * maxChange) {
                change = -1F * maxChange;
            }
            if(change > maxChange) {
                change = maxChange;
            }
            // The offset is clamped to between -width and width.
            int offset = Math.round(owner.startOffset +  change);
            if(offset >= (float)owner.width) {
                offset = owner.width;
            }
            if(offset <= -1 * owner.width) {
                offset = -1 * owner.width;
            }
            float xchange = Math.abs(e1.getRawX() - e2.getRawX());
            float ychange = Math.abs(e1.getRawY() - e2.getRawY());
            // Tiny or mostly vertical moves return false. The first of these while a tap is
            // pending sets dragged, which makes every later move in the gesture return false too.
            if(xchange <= 1.0d || xchange < ychange || owner.dragged) {
                if(owner.tapPending) {
                    owner.dragged = true;
                    owner.tapPending = false;
                }
                return false;
            }
            owner.tapPending = false;
            int dir = 0;
            // A positive offset maps to direction -1 and a negative one to 1.
            if(offset > 0)
                dir = -1;
            else if(offset < 0)
                dir = 1;
            owner.scroller.updateSlots(dir);


            owner.scroller.shiftSlots(offset);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        owner.direction = 0;
        return false;
    }

    final SwipeLayout owner;
}
