/*
 * Hides a PopupWidget when run, usually after being posted by its HIDE_POPUP command. With no
 * content view or no info on the controller it dismisses the window at once. Otherwise it starts
 * the info's animation on the content view, and AnimationCallback dismisses the window when the
 * animation ends.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.view.animation.Animation;

import com.fenvovel.tnui.core.TransitionListener;

class DismissRunnable implements Runnable {
    
    final PopupWidget popup;
    
    DismissRunnable(PopupWidget popup) {
        this.popup = popup;
    }
    
    @Override
    public void run() {
                    
        // The popup's shared lock is held across both the check of content and info and the start
        // of the animation.
        synchronized(popup.lock) {
            
            // without content or animation info
            // just dismiss the window
            if(popup.contentView == null || popup.widget.getInfo() == null) {
                popup.dismiss();
                return;
                
            // otherwise, start the animation
            } else {
                TransitionListener listener = popup.widget.getInfo().getListener();
                Animation animation = (Animation) popup.widget.getInfo().getAnimation();
                // The callback keeps this runnable so it can reach the popup, report animation
                // events to the info's listener and dismiss the window when the animation ends.
                animation.setAnimationListener(new AnimationCallback(this, listener));
                popup.contentView.startAnimation(animation);
            }
        }
    }
}
