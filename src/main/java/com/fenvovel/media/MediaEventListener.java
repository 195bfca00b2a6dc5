/*
 * Callback that receives named media events with their source and an optional parameter.
 */
package com.fenvovel.media;

public interface MediaEventListener{

	public void onMediaEvent(MediaSource mediaSource, String eventName, Object param);
}
