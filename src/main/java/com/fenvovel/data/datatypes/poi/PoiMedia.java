package com.fenvovel.data.datatypes.poi;

/**
 * Media payload with its MIME type and caption.
 */
public class PoiMedia {
	protected String mimeType;
	protected String caption;
	protected byte[] data;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * The array is stored and later returned as the same reference, so writes by either side are
	 * visible to the other.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public byte[] getData() {
		return data;
	}
	
}
