package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;

/** A very simple implementation of Annotation with a single sprite. */
public class SpriteAnnotation extends Component implements Annotation {
	/** The latitude of the annotation. */
	double latitude;

	/** The longitude of the annotation. */
	double longitude;

	/** The X-axis displacement to the specified location. */
	int offsetX;

	/** The Y-axis displacement to the specified location. */
	int offsetY;

	/**
	 * -1 until addToEngine registers a graphic. Each addToEngine call replaces it with a new ID.
	 */
	long graphicId = -1;

	/** The graphic to be displayed. */
	Image graphic;

	public SpriteAnnotation(Image graphic, double lat, double lon, int ox, int oy) {
		super(0);
		this.graphic = graphic;
		this.latitude = lat;
		this.longitude = lon;
		this.offsetX = ox;
		this.offsetY = oy;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	/** Always false. */
	@Override
	public boolean isDraggable() {
		return false;
	}

	/** Always false. */
	@Override
	public boolean hitsPoint(int x, int y) {
		return false;
	}

	/** Always false. */
	@Override
	public boolean overlapsPoint(int x, int y) {
		return false;
	}

	/** Always false. */
	@Override
	public boolean hitsArea(int x, int y) {
		return false;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public long getGraphicId() {
		return graphicId;
	}

	/** Does nothing. */
	@Override
	protected void paintContent(Graphics g) {
	}

	@Override
	public long addToEngine() {
		IMapEngine engine = MapEngineHolder.getInstance().getEngine();
		long viewId = engine.getViewId();
		// Removing the previous graphic first keeps repeated calls from piling up graphics. On the
		// first call the ID passed is -1.
		engine.removeAnnotationGraphic(graphicId);
		graphicId = engine.addAnnotationGraphics(graphic);
		// Width and height come from the image through the overrides below, so graphic must be
		// non-null.
		return engine.addSpriteAnnotation(viewId, 32, graphicId, latitude,
				longitude, 0.0, getWidthValue(), getHeightValue(), offsetX, offsetY);
	}

	/**
	 * Reports the image size rather than a layout size. A null graphic throws NullPointerException
	 * here.
	 */
	@Override
	public int getWidthValue() {
		return graphic.getWidth();
	}

	@Override
	public int getHeightValue() {
		return graphic.getHeight();
	}
}
