/*
 * Audio focus listener tied to one player; it keeps the player but does nothing when focus
 * changes.
 */
package com.fenvovel.media.android;

class AudioFocusListener implements android.media.AudioManager.OnAudioFocusChangeListener {

	final AndroidMediaPlayer player;
	AudioFocusListener(AndroidMediaPlayer _player){
		player = _player;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		
	}

}
