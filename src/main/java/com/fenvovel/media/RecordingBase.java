/*
 * Base recorder type that keeps a mime type and the stream that receives recorded bytes. The
 * stream defaults to an in-memory ByteArrayOutputStream until setOutputStream replaces it.
 */
package com.fenvovel.media;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public abstract class RecordingBase extends MediaSource{

    
	protected String mimeType;
	protected int maxSize = Integer.MAX_VALUE;
	public OutputStream	outputStream;
	
	public RecordingBase(String mimeType){
	    this.mimeType = mimeType;
	    outputStream = new ByteArrayOutputStream();
	}
	
	/**
	 * Rejects null so subclasses can write to outputStream without checking it first.
	 */
	public void setOutputStream(OutputStream stream){
		if(stream == null){
			throw new IllegalArgumentException("the output stream is null.");
		}
		
		outputStream = stream;
	}
	
	public OutputStream getOutputStream() {
		return outputStream;
	}
	
	public abstract void flush();
}
