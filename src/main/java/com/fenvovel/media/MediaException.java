/*
 * Checked exception carrying a message for media playback and recording failures.
 */
package com.fenvovel.media;

public class MediaException extends Exception {

	public MediaException(String msg){
		super(msg);
	}
}
