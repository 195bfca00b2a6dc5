/*
 * Holds one media item's raw bytes together with an end date string and a caption.
 */
package com.fenvovel.data.datatypes.poi;

/**
 * Media payload with its end date and caption.
 */
public class PoiMedia {
	protected String endDate;
	protected String caption;
	protected byte[] data;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show through getData, which returns
	 * that same array.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public byte[] getData() {
		return data;
	}
	
}
