/*
 * One hit of an annotation search: two distances, insideX and insideY coordinates, the layer, the
 * annotation's long handle and a pickable payload. GLEngineJNI.GetNearest is declared to return an
 * array of these. The constructor stores every argument without checks, so pickable may be null or
 * any IPickable subclass, such as the lat/lon or traffic kinds.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI$AnnotationSearchResult 
{
	public GLEngineJNI$AnnotationSearchResult(float distance, float eyeDistance, float insideX, float insideY, int layer, long annotationHandle, GLEngineJNI$AnnotationSearchResult$IPickable pickable)
	{
		this.distance = distance;
		this.eye_distance = eyeDistance;
		this.insideX = insideX;
		this.insideY = insideY;
		this.layer = layer;
		// The annotationHandle argument is kept under the name annotationId.
		this.annotationId = annotationHandle;
		this.pickable = pickable;
	}
	
	public float distance;
	public float eye_distance;
	public float insideX;
	public float insideY;	
	public int layer;
	public long annotationId;
	public GLEngineJNI$AnnotationSearchResult$IPickable pickable;
}
