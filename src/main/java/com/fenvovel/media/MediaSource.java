package com.fenvovel.media;

/**
 * A player or recorder. It is driven through prepare, load, start, stop and release, and reports
 * what happens to its listener as named events (see MediaEventListener).
 */
public abstract class MediaSource {

	public MediaEventListener MediaEventListener;

	public void setMediaEventListener(MediaEventListener listener) {
		MediaEventListener = listener;
	}

	public abstract void prepare();

	public abstract void load();

	public abstract void start();

	public abstract void stop();

	public abstract void release();
}
