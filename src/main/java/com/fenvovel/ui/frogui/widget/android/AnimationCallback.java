package com.fenvovel.ui.frogui.widget.android;

import android.view.animation.Animation;

import com.fenvovel.tnui.core.TransitionListener;

/**
 * Relays animation events to the listener and dismisses the popup when the animation ends.
 */
class AnimationCallback implements Animation.AnimationListener {

    final DismissRunnable owner;
    final TransitionListener listener;
    
    AnimationCallback(DismissRunnable owner, TransitionListener listener) {
        
        this.owner = owner;
        this.listener = listener;
    }
    
    /**
     * Notifies the end of the animation.
     * 
     * @param animation
     *            The animation which reached its end.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        // notify the listener of the animation end
        if (listener != null) {
            // The info is read when the event fires, not when the animation started. The listener
            // is called while the popup is still showing.
            listener.animationEnded(owner.popup.widget.getInfo());
        }
        
        // when the animation is over, we can let
        // go of the window
        owner.popup.dismiss();
    }

    /**
     * Notifies the repetition of the animation.
     * 
     * @param animation
     *            The animation which was repeated.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

        // notify the listener of the animation repeat
        if (listener != null) {
            // Called once for each repeat of the animation. This does not dismiss the popup.
            listener.animationRepeated(owner.popup.widget.getInfo());
        }
    }

    /**
     * Notifies the start of the animation.
     * 
     * @param animation
     *            The started animation.
     */
    @Override
    public void onAnimationStart(Animation animation) {

        // notify the listener of the animation start
        if (listener != null) {
            listener.animationStarted(owner.popup.widget.getInfo());
        }
    }
}
