/*
 * Snapshot of a map view held in public mutable fields: camera and car position and heading, zoom,
 * mode codes, an animating flag, per-kind tile counts, GPU memory totals and an update flag.
 * GLEngineJNI.GetViewState takes an array of these. The constructor copies each argument into
 * exactly one field, often under another name, and checks nothing. Its 25 parameters are matched
 * by position, so any caller, native or Java, must keep their order.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI$EngineState
{
	public GLEngineJNI$EngineState(double cameraLatitude, double cameraLongitude, float cameraHeading, float cameraTilt, float cameraFieldOfView, float cameraDeclination, double carLatitude, double carLongitude, float carHeading, float zoomLevel, int mapLevel, int interactionMode, int renderMode, boolean busy, 
			int visibleTiles, int transferredTiles, int polygonTiles, int labelTiles,
			int annotationTiles, int graphicsTiles, int trafficTiles, long totalMemory, long fullMemory, long partialMemory, boolean heartBeat)
	{
		this.cameraLatitude = cameraLatitude;
		this.cameraLongitude = cameraLongitude;
		this.cameraHeading = cameraHeading;
		this.cameraHeight = cameraTilt;
		this.cameraFieldOfView = cameraFieldOfView;
		this.cameraDeclination = cameraDeclination;
		this.carLatitude = carLatitude;
		this.carLongitude = carLongitude;
		this.carHeading = carHeading;
		
		// zoomLevel is a float, while the int mapLevel is stored as dataZoomLevel, so a state can
		// hold, for example, 12.5 and 12 side by side.
		this.zoomLevel = zoomLevel;
		this.dataZoomLevel = mapLevel;
		this.interactionMode = interactionMode;
		this.renderMode = renderMode;
		// The busy argument becomes isAnimating.
		this.isAnimating = busy;
		
		// Tile counts change names here: visibleTiles becomes tilesOnScreen, transferredTiles
		// becomes tilesWithEdgesLoaded, labelTiles becomes tilesWithTextLoaded and graphicsTiles
		// becomes tilesWithLandmarksLoaded.
		this.tilesOnScreen = visibleTiles;
		this.tilesWithEdgesLoaded = transferredTiles;
		this.tilesWithPolygonsLoaded = polygonTiles;
		this.tilesWithTextLoaded = labelTiles;
		this.tilesWithAnnotationsLoaded = annotationTiles;
		this.tilesWithLandmarksLoaded = graphicsTiles;
		this.tilesWithTrafficLoaded = trafficTiles;
		// Memory totals are longs: totalMemory goes to totalGPUFootprint, fullMemory to
		// totalGPUTextureFootprint and partialMemory to totalGPUVboFootprint.
		this.totalGPUFootprint = totalMemory;
		this.totalGPUTextureFootprint = fullMemory;
		this.totalGPUVboFootprint = partialMemory;
		// The heartBeat argument is stored as updated.
		this.updated = heartBeat;
	}
	
	public double cameraLatitude;
	public double cameraLongitude;
	public float cameraHeading;
	public float cameraHeight;
	public float cameraFieldOfView;
	public float cameraDeclination;
	
	public double carLatitude;
	public double carLongitude;	
	public float carHeading;
	
	public float zoomLevel;
	public int dataZoomLevel;
	public int interactionMode;
	public int renderMode;
	public boolean isAnimating;
	public int tilesOnScreen;
	public int tilesWithEdgesLoaded;
	public int tilesWithPolygonsLoaded;
	public int tilesWithTextLoaded;
	public int tilesWithAnnotationsLoaded;
	public int tilesWithLandmarksLoaded;
	public int tilesWithTrafficLoaded;
	public long totalGPUFootprint;
	public long totalGPUTextureFootprint;
	public long totalGPUVboFootprint;
	public boolean updated;
};
