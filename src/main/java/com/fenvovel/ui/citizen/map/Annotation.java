package com.fenvovel.ui.citizen.map;

/** A geo-positionable map overlay. */
public interface Annotation {
	/** Returns true if this annotation is draggable. */
	public boolean isDraggable();

	/** Returns the latitude of this annotation. */
	public double getLatitude();

	/** Returns the longitude of this annotation. */
	public double getLongitude();

	/** Returns true if this annotation hits the specified point. */
	public boolean hitsPoint(int x, int y);

	/** Returns true if this annotation overlaps the specified point. */
	public boolean overlapsPoint(int x, int y);

	/** Returns true if this annotation hits the specified area. */
	public boolean hitsArea(int x, int y);

	/** Returns the ID of the graphic used to draw this annotation. */
	public long getGraphicId();

	/** Creates the annotation in the map engine and returns the ID of the annotation. */
	public long addToEngine();

}
