package com.fenvovel.audio;

/**
 * Callback notified once an audio has finished playing.
 */
public interface PlaybackCallback
{
	/**
	 * Called when the audio has finished playing.
	 */
	public void onComplete();
}
