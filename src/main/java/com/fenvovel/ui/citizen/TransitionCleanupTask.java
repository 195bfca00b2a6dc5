/*
 * Dismisses every TransitionWidget in the scheduler's task list and removes it;
 * TransitionWidget.execute hands this task to the platform's runLater.
 */
package com.fenvovel.ui.citizen;

import java.util.Vector;

import com.fenvovel.threadpool.TaskScheduler;

class TransitionCleanupTask implements Runnable {

    final TransitionWidget transition;

    TransitionCleanupTask(TransitionWidget transition) {
        this.transition = transition;
    }

    @Override
    public void run() {
        Vector v = TaskScheduler.getInstance().getTasks();
        // Walking backwards keeps each removal from shifting elements not yet visited.
        for (int i = v.size() - 1; i >= 0; i--) {
            Object o = v.elementAt(i);
            if (o instanceof TransitionWidget) {
                TransitionWidget tw2 = (TransitionWidget)o;
                tw2.dismiss();
                v.removeElement(tw2);
            }
        }

    }

}
