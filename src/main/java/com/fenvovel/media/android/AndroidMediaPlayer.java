/*
 * Android player for an in-memory audio clip. prepare writes the bytes to a private temp file and
 * takes transient audio focus. load then hands that file, or sourceUri when no bytes were given,
 * to MediaPlayer and prepares it synchronously, after which start, stop and release drive the
 * player. MediaPlayer callbacks are forwarded to the inherited listener as named string events,
 * and release reports "on_close" from a separate thread. Any failure is logged and rethrown as a
 * MediaException without a throws clause, and prepare must run before load because load reads the
 * temp path that prepare sets.
 */
package com.fenvovel.media.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;

import com.fenvovel.logger.Logger;
import com.fenvovel.media.MediaException;
import com.fenvovel.media.MediaSource;

import java.io.FileInputStream;
import java.io.FileOutputStream;

class AndroidMediaPlayer extends MediaSource
		implements OnCompletionListener, 
				OnErrorListener, 
				OnInfoListener,OnPreparedListener{

	protected Context context;
	protected MediaPlayer mediaPlayer;
	
	protected String sourceUri;
	protected String mimeType;
	/**
	 * Holds the bare file name while writing, then the absolute path that load opens; it stays
	 * null when no bytes were given.
	 */
	protected String tempFilePath;
	/**
	 * Cleared once prepare writes it, so a second prepare writes nothing and keeps the existing
	 * temp path.
	 */
	protected byte[] pcmData;

	
	/**
	 * Created once per player so that requestFocus and abandonFocus pass the same listener object,
	 * which abandonAudioFocus matches against the earlier request.
	 */
	private OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

	public AndroidMediaPlayer(Context context, byte[] data, String mimeType){
		this.context = context;
		this.mimeType = mimeType;
		
		pcmData = data;
		
		mediaPlayer = new MediaPlayer();
	}



	private void requestFocus(){
		AudioManager  am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.requestAudioFocus(
				audioFocusListener, 
			AudioManager.STREAM_MUSIC, 
			AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
	}
	
	private void abandonFocus(){
		AudioManager  am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.abandonAudioFocus(audioFocusListener);
	}
	
	@Override
	public void prepare() {
				
		// Without bytes, nothing is written and focus is not requested here.
		if( pcmData != null ){
			
			try{
				requestFocus();

				// The name is fixed, so every player shares this one file and a new prepare
				// replaces the previous clip.
				tempFilePath = "temp_media.audio";
						
				// Removes any earlier clip before the new one is written.
				context.deleteFile(tempFilePath);
				FileOutputStream fos = context.openFileOutput(tempFilePath, Context.MODE_PRIVATE);
				if(fos != null){
					try{
						fos.write(pcmData);
					}finally{
						fos.close();
					}
				}
				// openFileOutput takes a bare name, but load opens the file with FileInputStream,
				// which needs the full path under the app files directory.
				tempFilePath = context.getFilesDir().getAbsolutePath() + "/" + tempFilePath;
					// Drops the clip from memory once it is on disk.
					pcmData = null;
				 		
				 
			}catch(Throwable t){
				Logger.log(getClass().getName(), t);
				// throwUnchecked always throws, so this throw is never reached; it only lets the
				// compiler see that the method ends here.
				throw throwUnchecked(new MediaException(t.getMessage()));
			}
		}
		
	}

	@Override
	public void load() {
		try{
			// Registers this object for all four MediaPlayer callbacks, each of which forwards to
			// the listener.
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnPreparedListener(this);
			
			if(tempFilePath!=null){
				FileInputStream fis = new FileInputStream(tempFilePath);
				try{
					// The stream can be closed right after setDataSource returns, because
					// MediaPlayer keeps its own use of the descriptor.
					mediaPlayer.setDataSource(fis.getFD());
				}finally{
					fis.close();
				}
			}
			else
			{
				mediaPlayer.setDataSource(context, Uri.parse(sourceUri));
			}
			
			// Synchronous prepare that returns once the player can start, or throws, in which case
			// the error is wrapped below.
			mediaPlayer.prepare();

			
		}catch(Throwable t){
			Logger.log(getClass().getName(), t);
			throw throwUnchecked(new MediaException(t.getMessage()));
		}
	}

	@Override
	public void start() {
		try{
			mediaPlayer.start();
		}catch(Throwable t){
			Logger.log(getClass().getName(), t);
			throw throwUnchecked(new MediaException(t.getMessage()));
		}
	}

	@Override
	public void stop() {
		try{
			mediaPlayer.stop();
  
				// Focus is given back only here; release on its own does not abandon it.
				abandonFocus();
		}catch(Throwable t){
			Logger.log(getClass().getName(), t);
			throw throwUnchecked(new MediaException(t.getMessage()));
		}
	}

	@Override
	public void release() {
		try{
			mediaPlayer.release();
			// The close event is sent from a new thread, not on the caller's thread inside this
			// call.
			Thread th = new Thread(new PlayerCloseTask(this));
			th.start();
		}catch(Throwable t){
			Logger.log(getClass().getName(), t);
			throw throwUnchecked(new MediaException(t.getMessage()));
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(MediaEventListener != null){
			MediaEventListener.onMediaEvent(this, "on_completion", null);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(MediaEventListener != null){
			MediaEventListener.onMediaEvent(this, "on_error", what+","+extra);
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if(MediaEventListener != null){
			// what and extra are joined with a comma, so codes 3 and 0 become "3,0".
			MediaEventListener.onMediaEvent(this, "on_info", what+","+extra);
		}
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if(MediaEventListener != null){
			MediaEventListener.onMediaEvent(this, "on_prepare", null);
		}
	}

	// MediaException is checked; this lets it pass through methods that do not declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable t) throws T {
		// T is inferred as RuntimeException at the call sites, so the cast is unchecked and the
		// original MediaException is thrown unchanged.
		throw (T) t;
	}

}
