/*
 * Animates horizontal paging across three PageController slots arranged as a ring inside one
 * frame. shiftSlots moves all slots by an offset; a fling picks the new current slot and item
 * position, circular or linear, then a new thread eases the slot scroll from its current offset to
 * rest in four sleeps. Each slot sits a fixed width offset from the current slot, so only the
 * current slot's scroll is read. onFling and the animation loop synchronize on this object, and a
 * newer fling cancels an older animation.
 */
package com.fenvovel.ui.citizen.android;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.fenvovel.logger.Logger;

class SlideAnimator implements Runnable{
    private FrameLayout frame;
    /**
     * The current slot shows position; its two ring neighbours sit one controller width on either
     * side, as computed by computeOffset.
     */
    private PageController[] slots;
    private int slot;
    /**
     * Item index shown in the current slot; moved by the fling methods and reset by setPosition.
     */
    private int position;
    /**
     * Animation start scroll, end scroll and their difference, written by prepareScroll inside
     * onFling and read by run under the same lock.
     */
    private int baseOffset;
    private int targetOffset;
    private int delta;
    private boolean circular;
    /**
     * The thread that owns the running animation; replacing it makes an older thread stop at its
     * next ownership check.
     */
    private Thread animationThread;
    final SwipeLayout controller;

    SlideAnimator(SwipeLayout controller,FrameLayout frame,boolean circular){
        this.controller = controller;
        this.frame = frame;
        this.circular = circular;
        slots = new PageController[3];
        slots[0] = new PageController(controller,frame);
        slots[1] = new PageController(controller,frame);
        slots[2] = new PageController(controller,frame);
    }
    /**
     * Previous slot gets +width, next slot -width, the reference itself 0. Example with width 480
     * and reference 0: slot 2 gives 480, slot 1 gives -480, slot 0 gives 0.
     */
    private int computeOffset(int slot, int reference) {
        int offset = controller.width;
        if (slot == previousSlot(reference)) {
            // the previous slot keeps the positive offset
        }
        else if (slot == nextSlot(reference)) {
            offset *= -1;
        } else {
            offset = 0;
        }
        return offset;
    }

    /**
     * The target is the current slot's own offset, which computeOffset always makes 0, so delta is
     * minus the start offset; a slot left at 120 animates by -120. It must run after the fling
     * methods have chosen the new slot.
     */
    private void prepareScroll() {
        baseOffset = getSlotOffset();
        targetOffset = computeOffset(slot, slot);
        delta = targetOffset-baseOffset;
    }
    /**
     * Non-circular only: a positive offset loads the previous item into the previous slot and a
     * negative one the next item into the next slot, skipping it when that slot already holds the
     * index; offset 0 loads nothing.
     */
    final void updateSlots(int lastOffset) {
        int index = -1;
        int slot = -1;
        if(!circular){
            if (lastOffset > 0) {
                index = controller.previousIndex(position);
                slot = previousSlot(this.slot);
            } else if (lastOffset < 0) {
                index =  controller.nextIndex(position);
                slot = nextSlot(this.slot);
            }
            int size = slots.length;
            for(int i=0;i<size;i++){
                if(i==slot && index != slots[i].getCurrentIndex()){
                    slots[slot].setCurrentIndex(index);
                }
            }
        }

    }
    private void startAnimation(){
        // The field is set before start, so the new thread passes its ownership check and any
        // older thread stops at its next one.
        animationThread = new Thread(this);
        animationThread.start();
    }
    /**
     * At most one branch runs; a zero direction or an edge position leaves slot and position
     * unchanged. When the slot moves, the ring slot beyond the new current one is refilled with
     * the index one step further in the direction position moved.
     */
    private void scrollCircular(int direction) {
        int scrollSlot = slot;
        int flipSlot=0, flipIndex=0;
        if ((direction > 0) && (position > controller.getFirstIndex())) {
            scrollSlot = previousSlot(slot);
            position = controller.nextIndex(position);
            flipSlot = nextSlot(slot);
            flipIndex = controller.nextIndex(position);
            controller.model.requestRefresh();
        }
        if ((direction < 0) && (position < controller.getLastIndex())) {
            scrollSlot = nextSlot(slot);
            position = controller.previousIndex(position);
            flipSlot = previousSlot(slot);
            flipIndex = controller.previousIndex(position);
            controller.model.requestRefresh();
        }
        if (scrollSlot != slot) {
            slot = scrollSlot;
            slots[flipSlot].setCurrentIndex(flipIndex);
        }
    }
    /**
     * At an edge the neighbour slot is blanked with -1 and slot stays put, so the animation
     * settles back on the current page; otherwise slot and position move one step and the new slot
     * is loaded with the new position.
     */
    private void scrollLinear(int direction) {
        int index = 0, scrollSlot = slot;
        boolean flag = false;
        if (direction > 0) {
            if (position > controller.getFirstIndex()) {
                scrollSlot = previousSlot(slot);
                position =  controller.previousIndex(position);
                index = position;
                flag = true;
                controller.model.requestRefresh();
            } else if (position == controller.getFirstIndex()) {
                scrollSlot = previousSlot(slot);
                index = -1;
                flag = false;
            }
        }
        if (direction < 0) {
            if (position < controller.getLastIndex()) {
                scrollSlot = nextSlot(slot);
                position =  controller.nextIndex(position);
                index = position;
                flag = true;
                controller.model.requestRefresh();
            } else if (position == controller.getLastIndex()) {
                scrollSlot = nextSlot(slot);
                index = -1;
            }
        }
        if (scrollSlot != slot) {
            if (flag) {
                slot = scrollSlot;
            }
            slots[scrollSlot].setCurrentIndex(index);
        }
    }
    /**
     * Ring arithmetic over three slots: 0 wraps to 2, and nextSlot wraps 2 to 0.
     */
    private int previousSlot(int slot) {
        return (slot == 0) ? 2 : (slot - 1);
    }

    private int nextSlot(int slot) {
        return (slot == 2) ? 0 : (slot + 1);
    }
    public int getPosition(){
        return position;
    }
    public void setPosition(int position){
        this.position = position;
        // syncSlots always loads position into slot 0, matching this reset.
        slot = 0;
    }
    public int getSlotOffset(){
        return slots[slot].getScrollPosition();
    }
    /**
     * Each slot goes to its ring offset plus the given offset; with width 480, current slot 0 and
     * offset 50, slot 0 goes to 50, slot 2 to 530 and slot 1 to -430.
     */
    public void shiftSlots(int offset) {
        int i=0;
        int size = slots.length;
        for(i=0;i<size;i++){
            int t_slotOffset = computeOffset(i, slot);
            slots[i].scrollToPage(t_slotOffset + offset, 0, slot);
        }
        frame.invalidate();
    }
    public void syncSlots() {
        if(circular){
            slots[0].setCurrentIndex(position);
            slots[1].setCurrentIndex(controller.previousIndex(position));
            slots[2].setCurrentIndex(controller.nextIndex(position));
        }else{
            slots[0].setCurrentIndex(position);
            // Non-circular neighbours start empty (-1) and are filled later by updateSlots or the
            // fling methods.
            slots[1].setCurrentIndex(-1);
            slots[2].setCurrentIndex(-1);
        }
    }
    /**
     * Synchronized with the loop in run, so slot, position and the animation fields never change
     * in the middle of an animation step.
     */
    public synchronized void onFling(int lastOffset) {
        if(circular){
            scrollCircular(lastOffset);
        }else{
            scrollLinear(lastOffset);
        }
        prepareScroll();
        startAnimation();
    }
    /* (non-Java doc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
    	try{
    		final int DURATION_STEP = 4;
            Interpolator interpolator = new DecelerateInterpolator();
            final Thread self = Thread.currentThread();
            int step = 0;
            while(step < DURATION_STEP) {
                // Step 0 gives 0, so the first frame stays at baseOffset; with the default
                // decelerate curve the four steps give 0, 0.4375, 0.75 and 0.9375, never reaching
                // 1.
                float t_norm = interpolator.getInterpolation(step / (float)DURATION_STEP);
                long duration = (long)(controller.flingDuration * t_norm);
                // The sleep grows with the fraction and is clamped to 1 to 1000 ms; with
                // flingDuration 200 the sleeps are 1, 87, 150 and 187 ms.
                if(duration == 0){
                    duration = 1;
                }else if(duration > 1000){
                    duration = 1000;
                }
                synchronized (this) {
                    // A newer fling has replaced this thread, so it stops without touching the
                    // slots.
                    if (animationThread != self) {
                        return;
                    }
                    int t_slotOffset = baseOffset + (int)(delta * t_norm);
                    int size = slots.length;
                    for(int i=0;i<size;i++){
                        // The next slot is not moved while delta is positive, nor the previous
                        // slot while it is negative; with delta 0 no slot moves until the final
                        // placement.
                        if (((delta > 0) && (i != nextSlot(slot))) || ((delta < 0) && (i != previousSlot(slot)))) {
                            int modifier = computeOffset(i, slot);
                            slots[i].scrollToPageAnimated(modifier + t_slotOffset, 0, slot, true);
                        }
                    }
                }
                try{
                    Thread.sleep(duration);
                }catch (InterruptedException e){}
                step++;
            }
            // The final placement puts every slot exactly at its ring offset from targetOffset,
            // since the interpolated steps stop short of the target.
            synchronized (this) {
                if (animationThread != self) {
                    return;
                }
                int i=0;
                int size = slots.length;
                for(i=0;i<size;i++){
                    int modifier = computeOffset(i, slot);
                    slots[i].scrollToPageAnimated(modifier + targetOffset, 0, slot, true);
                }
            }
    	}catch (Throwable t){
            // Any failure in the animation is logged and ends this thread.
            Logger.logException(getClass().getName(),t);
    	}
    }

}
