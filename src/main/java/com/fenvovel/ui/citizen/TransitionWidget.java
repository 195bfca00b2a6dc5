/*
 * A popup shown and hidden with wipe animations that, given a positive duration, fires a timed
 * event after it appears. showAnimated and dismiss each attach an AnimationSource with this widget
 * as listener. When the show wipe ends, onTransitionEnd records the start time and adds the widget
 * to the TaskScheduler. The scheduler-facing methods share startTime, and execute queues a
 * TransitionCleanupTask and sends a type 1 event whose key code is transitionId to the first
 * handler.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.AnimationSource;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.TransitionListener;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.frogui.widget.FilterPopupController;
import com.fenvovel.util.ValueCache;

public class TransitionWidget extends FilterPopupController implements Task,
        TransitionListener {
    /**
     * Written by setLastRun, onFocusGained, resetStartTime and the end of a show wipe; it is -1
     * until one of them runs.
     */
    protected long startTime = -1;

    protected boolean transitionBusy = false;

    protected int transitionId = -1;

    protected int duration;

    boolean wiping;

    protected long fadeInDuration = 350;

    protected long fadeOutDuration = 500;

    public TransitionWidget(int id) {
        super(id);
    }

    public boolean isTransitionBusy() {
        return transitionBusy;
    }

    public boolean isWiping() {
        return wiping;
    }

    @Override
    protected void onFocusGained() {
        wiping = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public long getInterval() {
        return duration;
    }

    @Override
    public void execute(long timestamp) {
        // Cleanup is handed to the platform's runLater; the first handler then gets the event, and
        // with no first handler no event is sent.
        TransitionCleanupTask tct = new TransitionCleanupTask(this);
        ((Platform) Platform.getInstance()).runLater(tct);
        if (firstHandler != null) {
            UiEvent ue = new UiEvent(1, this);
            ue.setKeyEvent(new KeyCode(transitionId));
            firstHandler.handleEvent(ue);
        }
    }

    public void setFadeDurations(long inDuration, long outDuration) {
        this.fadeInDuration = inDuration;
        this.fadeOutDuration = outDuration;
    }

    @Override
    public void showAnimated(Component c, final int x, final int y, final int width,
            final int height, boolean takeFocus) {

        // Property -1 set to 3 marks the show wipe, and onTransitionEnd matches it to start the
        // timer; dismiss sets 0 for the hide wipe.
        AnimationSource as = new AnimationSource("TRANSITION_WIPE");
        // Property -3 is 0 here and 1 on dismiss; -2 carries the fade-in time and -4 a rectangle
        // of the cached size.
        as.setIntProperty(-1, 3);
        as.setProperty(-2,
                ValueCache.boxLong(fadeInDuration));
        as.setIntProperty(-3, 0);
        Rect2 rect = new Rect2(0,0,getCachedX(),getCachedY() );
        as.setProperty(-4, rect);
        as.setListener(this);
        setInfo(as);
        super.showAnimated(c, x, y, width, height, takeFocus);
    }

    @Override
    public void onTransitionStart(AnimationSource as) {
        transitionBusy = true;
    }

    public void setDurationAndId(int duration, int id) {
        // Any duration of zero or less is stored as -1, which keeps onTransitionEnd from
        // scheduling the widget and makes getInterval return -1; setDurationAndId(0, 5) still sets
        // the id to 5.
        if (duration <= 0) {
            this.duration = -1;
        } else {
            this.duration = duration;
        }
        this.transitionId = id;
    }

    @Override
    public void setLastRun(long when) {
        startTime = when;
    }

    @Override
    public void onTransitionEnd(AnimationSource as) {
        // A null source changes nothing, so transitionBusy keeps its value.
        if (as != null) {
            Integer action = (Integer)as.getProperty(-1);
            if (action != null 
                && action.intValue() == 3) {
                wiping = true;

                // startTime is reset to now each time a show wipe ends with a positive duration.
                if (this.duration > 0) {
                    startTime = System.currentTimeMillis();
                    TaskScheduler.getInstance().addTask(this);
                }
            } else if (action != null
                && action.intValue() == 0) {
                wiping = false;
            }

            // Any non-null end clears transitionBusy, whatever its action value.
            transitionBusy = false;
        }
    }

    @Override
    public void onTransitionCancel(AnimationSource as) {
    }

    @Override
    public void dismiss() {
        // Every dismiss attaches a hide wipe; cancelWipe calls super.dismiss directly
        // to avoid one.
        AnimationSource as = new AnimationSource("TRANSITION_WIPE");
        as.setIntProperty(-1, 0);
        as.setProperty(-2,
                ValueCache.boxLong(fadeOutDuration));
        as.setIntProperty(-3, 1);
        Rect2 rect = new Rect2(0,0,getCachedX(),getCachedY());
        as.setProperty(-4, rect);
        as.setListener(this);
        setInfo(as);
        super.dismiss();
    }

    @Override
    public long getLastRun() {
        return startTime;
    }

    public void cancelWipe() {
        this.wiping = false;
        // Info is cleared first so the base dismiss runs with no wipe attached.
        setInfo(null);
        super.dismiss();
    }

    public void resetStartTime() {
        startTime = System.currentTimeMillis();
    }
}
