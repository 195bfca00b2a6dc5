/*
 * Runnable that sends "on_close" to the player's listener; release runs it on a new thread after
 * freeing the MediaPlayer.
 */
package com.fenvovel.media.android;

class PlayerCloseTask implements Runnable {
	
	final AndroidMediaPlayer player;
	PlayerCloseTask(AndroidMediaPlayer _player){
		player = _player;
	}
	
	@Override
	public void run() {
		if(player.MediaEventListener != null){
			player.MediaEventListener.onMediaEvent(player, "on_close", null);
		}

	}

}
