package com.fenvovel.map;

/**
 * The view that shows a map engine's output; the engine is handed it through setMapView.
 */
public interface IMapView {
}
