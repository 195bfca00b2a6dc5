package com.fenvovel.tnui.core;

/**
 * Told when an animation of an AnimationSource starts, ends or is cancelled. The platform reports
 * through the animation* names.
 */
public interface TransitionListener {
    void onTransitionStart(AnimationSource source);

    void onTransitionEnd(AnimationSource source);

    void onTransitionCancel(AnimationSource source);

    default void animationStarted(AnimationSource source) {
        onTransitionStart(source);
    }

    default void animationEnded(AnimationSource source) {
        onTransitionEnd(source);
    }

    default void animationRepeated(AnimationSource source) {
    }
}
