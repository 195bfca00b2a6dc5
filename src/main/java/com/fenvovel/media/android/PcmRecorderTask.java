/*
 * Captures microphone audio into the owning recorder's output stream, checking its stopRequested
 * flag between reads. It tells the recorder's listener on_prepare once recording starts, then
 * on_completion or on_error with the message, and finally on_close after the AudioRecord is
 * released.
 */
package com.fenvovel.media.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads 16-bit mono PCM from the microphone at the recorder's sample rate and writes it into
 * the recorder's output stream until a stop is requested.
 */
class PcmRecorderTask implements Runnable {

	final AndroidPcmRecorder recorder;

	PcmRecorderTask(AndroidPcmRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		int minSize = AudioRecord.getMinBufferSize(recorder.sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// At 16-bit mono each sample takes two bytes, so sampleRate / 5 bytes is a tenth of a
		// second; at 16000 Hz that is 3200 bytes unless the platform minimum is larger.
		int size = Math.max(minSize, recorder.sampleRate / 5);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, recorder.sampleRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			if (recorder.MediaEventListener != null) {
				recorder.MediaEventListener.onMediaEvent(recorder, "on_prepare", null);
			}
			byte[] buffer = new byte[size];
			while (!recorder.stopRequested) {
				int read = record.read(buffer, 0, buffer.length);
				// Negative counts are error codes; throwing sends them to the catch, which reports
				// on_error.
				if (read < 0) {
					throw new IllegalStateException("AudioRecord read " + read);
				}
				if (read > 0) {
					recorder.outputStream.write(buffer, 0, read);
				}
			}
			if (recorder.MediaEventListener != null) {
				recorder.MediaEventListener.onMediaEvent(recorder, "on_completion", null);
			}
		} catch (Throwable t) {
			if (recorder.MediaEventListener != null) {
				recorder.MediaEventListener.onMediaEvent(recorder, "on_error", t.getMessage());
			}
		} finally {
			// Runs on success and on failure, so the microphone is freed before on_close.
			if (record != null) {
				record.release();
			}
		}
		if (recorder.MediaEventListener != null) {
			recorder.MediaEventListener.onMediaEvent(recorder, "on_close", null);
		}
	}
}
