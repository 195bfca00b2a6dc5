/*
 * A TranslateAnimation that also serves as a framework Surface. It forwards its start, repeat and
 * end notifications to the AnimationSource's callback, passing the source rather than the Android
 * animation.
 */
package com.fenvovel.tnui.core.android;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.fenvovel.tnui.core.AnimationSource;
import com.fenvovel.tnui.core.Surface;

class AndroidTranslateAnimation extends TranslateAnimation implements Animation.AnimationListener, Surface {

	protected AnimationSource callback;
	
	public AndroidTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, AnimationSource source) {
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
		this.callback = source;
		// The listener is registered only if the source has a callback at construction time, so
		// the forwarding methods run only for sources that had one.
		if (source.getAnimationCallback() != null) {
			setAnimationListener(this);
		}
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		this.callback.getAnimationCallback().animationEnded(callback);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		this.callback.getAnimationCallback().animationRepeated(callback);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.callback.getAnimationCallback().animationStarted(callback);
	}
}
