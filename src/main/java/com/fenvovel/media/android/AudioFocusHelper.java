/*
 * Static helpers that request and abandon transient, duckable music focus for the recorders. Both
 * do nothing when the context is null.
 */
package com.fenvovel.media.android;

import android.content.Context;
import android.media.AudioManager;

class AudioFocusHelper{
	
	public static void requestFocus(Context context){
		if(context != null){
			AudioManager  am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// No listener is passed, so a loss of focus is never reported back to this code.
			am.requestAudioFocus(
				null, 
			AudioManager.STREAM_MUSIC, 
			AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		}
	}
	
	public static void abandonFocus(Context context){
		if(context != null){
			AudioManager  am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			am.abandonAudioFocus(null);
		}
	}
	
}
