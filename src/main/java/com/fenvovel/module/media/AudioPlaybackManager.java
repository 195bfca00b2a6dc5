/*
 * Singleton that plays audio chunks, fetched by id from the server proxy DAO or taken from
 * AudioBuffer lists, through one lazily created AudioPlayer. The player and MIME type are guarded
 * by the static lock, and a MIME change discards the player so getMp3Player rebuilds it. Call
 * events set playbackMode, which getMp3Player combines with preference 18 to set the playback
 * flag.
 */
package com.fenvovel.module.media;

import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.audio.VoiceRecorder;
import com.fenvovel.audio.PlaybackCallback;
import com.fenvovel.audio.AudioPlayer;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.media.MediaEventListener;
import com.fenvovel.media.MediaFactory;
import com.fenvovel.media.MediaSource;
import com.fenvovel.telephony.CallListener;

import java.util.Vector;

public class AudioPlaybackManager implements ProxyListener, MediaEventListener, CallListener
{
	private static AudioPlaybackManager instance = new AudioPlaybackManager();
	private static Object lock = new Object();
	private static int sampleRate = 32000;

	private MediaEventListener listener;
	private AudioPlayer mp3Player;
	private VoiceRecorder  wavPlayer;

	public String mp3MimeType = "audio/mpeg";

	public String wavMimeType = "audio/wav";

	/**
	 * Last value from onCallEvent; 0 or 1 turns the playback flag off when preference 18 is 0, and
	 * the initial 2 leaves it on.
	 */
	private int playbackMode = 2;

	private AudioPlaybackManager()
	{
	}

	public synchronized static AudioPlaybackManager getInstance()
	{
		return instance;
	}

	/**
	 * stop all current media
	 */
	private void stopAll()
	{
		stopPlayer();
	}

	/**
	 * play the audio by unique audio id
	 * 
	 * @param id
	 */
	public void playById(int id) {
			// Playback is stopped before the lookup, so a missing id still ends earlier playback
			// before reporting on_close.
			stopAll();

			byte[] bytes = MiscDao.getInstance().getServerProxyDao().getAudio(id);
			if (bytes != null) {
				AudioChunk[] audios = new AudioChunk[1];
				AudioChunk audio = AudioChunkFactory.getInstance().createChunk(bytes);
				audios[0] = audio;
				getMp3Player().play("", audios, sampleRate);
			} else if (listener != null) {
				listener.onMediaEvent(null, "on_close", null);
			}
	}

	/**
	 * implements CallListener method
	 */
	public void onCallEvent(int event, String number, String name)
	{

		// Calling getMp3Player right away applies the new mode to the playback flag, creating the
		// player if none exists yet.
		playbackMode = event;
		getMp3Player();

	}

	/**
	 * implements ProxyListener method
	 */
	public void onServerResponse(ServerProxyRequest proxyRequest, String responseData)
	{
	}

	/**
	 * implements ProxyListener method
	 */
	public boolean onRequestStart(ServerProxyRequest proxyRequest)
	{
		return true;
	}

	/**
	 * implements ProxyListener method
	 */
	public void onNetworkError(ServerProxyRequest proxyRequest, byte errorCode)
	{
	}

	/**
	 * implements ProxyListener method
	 */
	public void onTransactionError(ServerProxyRequest proxyRequest)
	{
	}

	/**
	 * implements ProxyListener method
	 */
	public void onProgress(ServerProxyRequest proxyRequest, byte responseCode)
	{
	}

	/**
	 * implements MediaEventListener method
	 */
	public void onMediaEvent(MediaSource source, final String eventCode, Object obj)
	{
	}

	/**
	 * set the mp3MimeType
	 * 
	 * @param mimeType
	 */
	public void setMp3MimeType(String mimeType)
	{
		synchronized (lock)
		{
			mp3MimeType = mimeType;
			// The next getMp3Player builds a new player with the new MIME type; the old player is
			// stopped here.
			if (mp3Player != null)
			{
				mp3Player.stop();
			}
			mp3Player = null;
		}
	}

	public void playAudioList(Vector audios) {
		playAudioListWithCallback(audios, (PlaybackCallback)null);
	}
	
	/**
	 * play audio list
	 * 
	 * @param audios
	 */
	public void playAudioListWithCallback(Vector audios, PlaybackCallback callback)
	{	
		// A null list returns with no event, an empty one reports on_close; each element must be
		// an AudioBuffer, and its chunk is copied even when null.
		Vector vector = new Vector();

		if (audios != null)
		{
			for (int i = 0; i < audios.size(); i++)
			{
				AudioBuffer buffer = (AudioBuffer) audios.elementAt(i);
				AudioChunk chunk = buffer.getChunk();
				vector.addElement(chunk);
			}

			AudioChunk[] chunksList = new AudioChunk[vector.size()];
			for (int i = 0; i < vector.size(); i++)
			{
				chunksList[i] = (AudioChunk) vector.elementAt(i);
			}
			if (chunksList.length > 0)
			{
				getMp3Player().play("", chunksList, sampleRate, callback);
			}
			else
			{
				// failure
				if (listener != null)
				{
					listener.onMediaEvent(null, "on_close", null);
				}
			}
		}
	}

	/**
	 * play audio list
	 * 
	 * @param ids
	 */
	public void playByIds(int[] ids) {
			stopAll();

			// One missing id discards the whole list and reports on_close; e.g. ids {4, 9} with no
			// audio for 9 play nothing.
			AudioChunk[] audios = new AudioChunk[ids.length];

			for (int i = 0; i < ids.length; i++) {
				byte[] bytes = MiscDao.getInstance().getServerProxyDao().getAudio(ids[i]);
				if (bytes != null) {
					AudioChunk audio = AudioChunkFactory.getInstance().createChunk(bytes);
					audios[i] = audio;
				} else {
					audios = null;
					break;
				}
			}
			if (audios != null) {
				getMp3Player().play("", audios, sampleRate);
			} else if (listener != null) {
				listener.onMediaEvent(null, "on_close", null);
			}
	}

	/**
	 * if there is not, create a new media player
	 * 
	 * @return AudioPlayer
	 */
	public AudioPlayer getMp3Player()
	{
		AudioPlayer player;
		synchronized (lock)
		{
			// The player keeps the MIME type current at creation; setMp3MimeType nulls it so a
			// later call picks up a new type.
			if (mp3Player == null)
			{
				mp3Player = new AudioPlayer(MediaFactory.getInstance(), ThreadPoolRegistry.getExecutor(3), MiscDao.getInstance().getServerProxyDao(), mp3MimeType);

			}
			player = mp3Player;
		}
		
		// Set outside the lock on every call: nonzero preference 18 keeps the flag on, otherwise
		// playbackMode decides.
		if (MiscDao.getInstance().getPreferences().getIntValue(18) == 0)
		{
			if (playbackMode == 0 || playbackMode == 1)
			{
				player.setPlaybackFlag(false);
			}
			else
			{
				player.setPlaybackFlag(true);
			}
		}
		else
		{
			player.setPlaybackFlag(true);
		}

		return player;
	}

	/**
	 * if there is not, create a new media player
	 * 
	 * @return VoiceRecorder
	 */
	public VoiceRecorder getWavPlayer()
	{
		synchronized (lock)
		{
			if (wavPlayer == null)
			{
				// Created once with executor 4 and the wavMimeType value at that moment; later
				// field changes do not reach it.
				wavPlayer = new VoiceRecorder(MediaFactory.getInstance(), ThreadPoolRegistry.getExecutor(4), wavMimeType);
			}
		}
		return wavPlayer;
	}

	/**
	 * reset the player;
	 */
	public void reset()
	{
		synchronized (this)
		{
			listener = null;
		}
		stopPlayer();
	}

	/**
	 * stop the mp3 player
	 */
	public void stopPlayer()
	{
		// Going through getMp3Player creates a player if none existed and refreshes its playback
		// flag.
		AudioPlayer mp3Player = getMp3Player();
		if (mp3Player != null)
		{
			mp3Player.stop();
			int loop = 0;
			// Polls isPlaying up to 4 times at 50 ms, so stopPlayer returns after roughly 200 ms
			// at most even if playback has not ended; an interrupt is printed and polling
			// continues.
			while (mp3Player.isPlaying() && loop < 4)
			{
				loop++;
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
