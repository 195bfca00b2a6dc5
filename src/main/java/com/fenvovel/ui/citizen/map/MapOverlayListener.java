package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$TrafficPickable;
import com.fenvovel.tnui.core.UiEvent;

/** This class listens to map related events that a map overlay might consume/react to. */
public interface MapOverlayListener {
	/** Reset/refresh the map overlay. */
	public void refresh();

	/** Invoked when the annotations on the map change. */
	public void onAnnotationsChanged(MapController controller, UiEvent gesture);

	/**
	 * Hides the map overlay. Paired with show().
	 */
	public void hide();

	/**
	 * Shows the map overlay. Paired with hide().
	 */
	public void show();

	/** Move the viewport to the specified location. */
	public void moveTo(double latitude, double longitude);

	/** Invoked when traffic is selected. */
	public void onTrafficSelected(GLEngineJNI$AnnotationSearchResult$TrafficPickable pick);

	/** Shows the active annotation */
	public void showAnnotation(MapController c);

}
