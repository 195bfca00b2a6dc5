/*
 * Copy loop that runs while AndroidRecorder records. It polls the temp file and copies newly
 * written bytes to the recorder's output stream in chunks of up to 256. When nothing is new, it
 * waits 50 ms on its lock. It ends on requestStop, a read error, the file being cleared, or after
 * three minutes, then reports completion and close to the listener, while requestStop drains the
 * remaining bytes under the same lock.
 */
package com.fenvovel.media.android;

import com.fenvovel.logger.Logger;

class RecorderTask implements Runnable {

	final AndroidRecorder recorder;
	private long startTime;
	private Object lock;
	private boolean stopRequested;

	private byte[] buffer;

	public RecorderTask(AndroidRecorder _recorder) {
		recorder = _recorder;
		lock = new Object();
		stopRequested = false;

		// Each read copies at most 256 bytes.
		buffer = new byte[256];
	}

	public void requestStop() throws java.io.IOException {

		synchronized (lock) {
			// Copies the bytes the loop has not read yet, so the end of the recording reaches the
			// output before release closes the file.
			while (recorder.pcmFile.length() > recorder.pcmFile.getFilePointer()) {
				recorder.outputStream.write(buffer, 0, recorder.pcmFile.read(buffer));
			}
			stopRequested = true;
			lock.notify();
		}
	}

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		if (recorder.MediaEventListener != null) {
			recorder.MediaEventListener.onMediaEvent(recorder, "on_prepare",
					null);
		}

		while (!stopRequested
				&& (System.currentTimeMillis() - startTime < 180 * 1000)) {
			synchronized (lock) {
				try {

					// Checked again under the lock because requestStop may set the flag while this
					// thread waits for the lock, and release nulls pcmFile after stopping.
					if (stopRequested || recorder.pcmFile == null) {
						break;
					}

					if (recorder.pcmFile.length() > recorder.pcmFile
							.getFilePointer()) {
						int size = recorder.pcmFile.read(buffer);
						recorder.outputStream.write(buffer, 0, size);
					} else {
						// Timed wait, so new bytes are picked up within about 50 ms without a
						// notify; the notify in requestStop ends the wait early.
						lock.wait(50);
					}
				} catch (Exception e) {
					Logger.log(this.getClass().getName(), e,
							"AndroidMediaRecorder#RecorderTask");
					// Any exception, for example reading a file that release has closed, ends the
					// loop but still sends the closing events.
					break;
				}
			}
		}

		// on_completion and then on_close are sent on every exit, timeout included.
		if (recorder.MediaEventListener != null) {
			recorder.MediaEventListener.onMediaEvent(recorder,
					"on_completion", null);
		}
		if (recorder.MediaEventListener != null) {
			recorder.MediaEventListener.onMediaEvent(recorder, "on_close",
					null);
		}

	}

}
