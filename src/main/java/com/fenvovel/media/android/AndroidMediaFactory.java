/*
 * Android implementation of MediaFactory that builds players and recorders bound to one Context.
 * It reads and sets the audio route through the system AudioManager. Route codes follow
 * MediaFactory's documentation: 0 is Bluetooth A2DP, 1 is speakerphone, and 2 is neither.
 */
package com.fenvovel.media.android;

import android.content.Context;
import android.media.AudioManager;

import com.fenvovel.media.MediaFactory;
import com.fenvovel.media.MediaSource;
import com.fenvovel.media.RecordingBase;

public class AndroidMediaFactory extends MediaFactory{
	protected Context context;
	
	public AndroidMediaFactory(Context context){
		this.context = context;
	}

	@Override
	public MediaSource createPlayer(byte[] data, String mimeType) {
		return new AndroidMediaPlayer(context, data, mimeType);
	}

	@Override
	public RecordingBase createRecorder(String mimeType) {
		// Only "audio/wav", compared ignoring case, gets the PCM recorder at 16000 Hz; any other
		// type, including null, falls through to AndroidRecorder.
		if("audio/wav".equalsIgnoreCase(mimeType)){
			return new AndroidPcmRecorder(context, mimeType, 16000);
		}
		return new AndroidRecorder(context, mimeType);
	}

	@Override
	public void setAudioRoute(int route) {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Each case sets both flags so the previous route is cleared, while codes outside 0 to 2
		// leave routing unchanged.
		switch(route){
		case 0:
			am.setSpeakerphoneOn(false);
			am.setBluetoothA2dpOn(true);
			break;
		case 1:
			am.setBluetoothA2dpOn(false);
			am.setSpeakerphoneOn(true);
			break;
		case 2:
			am.setBluetoothA2dpOn(false);
			am.setSpeakerphoneOn(false);
			break;
		default:
		}
	}

    public boolean isBluetoothA2dpOn(){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.isBluetoothA2dpOn();
    }

	public boolean isEarpieceRouted() {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// The earpiece counts as routed only when A2DP, SCO and speakerphone are all off.
		return !am.isBluetoothA2dpOn() && !am.isBluetoothScoOn() && !am.isSpeakerphoneOn();
	}

	public int getAudioRoute() {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// A2DP takes precedence over the speakerphone, so with both on this returns 0.
		return am.isBluetoothA2dpOn() ? 0 : (am.isSpeakerphoneOn() ? 1 : 2);
	}
}
