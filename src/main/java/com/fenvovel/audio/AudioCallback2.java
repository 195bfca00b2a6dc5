package com.fenvovel.audio;

/**
 * Callback notified once an audio has finished playing.
 */
public interface AudioCallback2
{
	/**
	 * Called when the audio has finished playing.
	 */
	public void onComplete();
}
