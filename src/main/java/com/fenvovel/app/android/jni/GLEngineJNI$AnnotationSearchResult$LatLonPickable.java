/*
 * Pickable payload that holds a single latitude and longitude, stored as given in public mutable
 * fields with no range check.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI$AnnotationSearchResult$LatLonPickable extends GLEngineJNI$AnnotationSearchResult$IPickable
{
	public GLEngineJNI$AnnotationSearchResult$LatLonPickable(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double latitude;
	public double longitude;
}
