/*
 * Holds a zoom level plus an int width and height, all starting at 0 and stored without checks.
 */
package com.fenvovel.data.datatypes.poi;

public class PoiPosition{
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * without going through the setters.
	 */
	double zoom;
	int width;
	int height;
	
	
	public PoiPosition(){
		super();
	}
	
	public int getWidth() {
		return width;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	public double getZoom() {
		return zoom;
	}

}
