/*
 * PCM recorder used for WAV. start sets a recording flag and launches a PcmRecorderTask thread
 * given this object. release signals that task through stopRequested and a notify on lock, the
 * package-visible fields they share. Transient focus is taken on prepare and given back on stop
 * from API level 8, and recorder error and info callbacks go to the listener. load and flush do
 * nothing.
 */
package com.fenvovel.media.android;

import android.content.Context;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.media.MediaRecorder.OnInfoListener;
import android.os.Build;

import com.fenvovel.media.RecordingBase;

class AndroidPcmRecorder extends RecordingBase implements OnErrorListener, OnInfoListener{
	
	private Context context;
	private boolean recording;
	boolean stopRequested;
	Object	lock = new Object();
	int sampleRate;
	
	public AndroidPcmRecorder(Context context, String mimeType, int sampleRate) {
		super(mimeType);
		this.context = context;

		// Any rate other than 8000 or 16000 is rejected at construction; the factory always passes
		// 16000.
		if(sampleRate != 8000 && sampleRate != 16000){
			throw new IllegalArgumentException("Only support 8000 and 16000 frequency record !!!");
		}
		this.sampleRate = sampleRate;
		
	}

	@Override
	public void prepare() {
		// Audio focus exists from API level 8, so older platforms skip this step.
		if(Integer.parseInt(Build.VERSION.SDK) >= 8){
			AudioFocusHelper.requestFocus(context);
		}
		
	}

	@Override
	public void load() {

	}

	@Override
	public void start()
	{
		// A repeated start while already recording does nothing, so a second task thread is never
		// launched.
		if(!recording)
		{
			recording = true;
			// Reset before the thread starts, so a stop left over from an earlier run does not end
			// the new one immediately.
			stopRequested = false;		
			new Thread(new PcmRecorderTask(this)).start();
		}
	}

	@Override
	public void stop() {
		
		// Focus is abandoned even when not recording, which matches the request made in prepare.
		if(Integer.parseInt(Build.VERSION.SDK) >= 8){
			AudioFocusHelper.abandonFocus(context);
		}
		
		if (recording) 
		{
			// Goes through release rather than writing the flag directly, so a task waiting on
			// lock is woken.
			release();	
			recording = false;
		}

	}

	@Override
	public void release() {	
		// Set before the notify so that the woken task sees the stop.
		stopRequested = true;
		synchronized (lock) {
			lock.notify();
		}
	
	}

	@Override
	public void flush() {

	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {		
		if (MediaEventListener != null) {
			MediaEventListener.onMediaEvent(this, "on_error", what + "," + extra);
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (MediaEventListener != null) {
			MediaEventListener.onMediaEvent(this, "on_info", what + "," + extra);
		}
	}
}
