/*
 * Pickable payload for a traffic item: a severity, a lane flag, an incident type, a cross street
 * and a message, each copied from the constructor into a field. The TYPE_ and SEVERITY_ constants
 * name int codes for incidentType and severity. The constructor does not check that a value is one
 * of those codes, and it keeps null strings as null.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI$AnnotationSearchResult$TrafficPickable extends GLEngineJNI$AnnotationSearchResult$IPickable
{
	public GLEngineJNI$AnnotationSearchResult$TrafficPickable(int severity, boolean isCompensated, int type, String crossStreet, String text)
	{
		this.severity = severity;
		this.laneClosed = isCompensated;
		this.incidentType = type;
		this.crossStreet = crossStreet;
		this.message = text;
	}
	
	public int severity;
	boolean laneClosed;
	public int incidentType;
	public String crossStreet;
	public String message;
    
    //Incident Methods - TYPE
    public static final int TYPE_ACCIDENT = 1;
    public static final int TYPE_CONGESTION = 2;
    public static final int TYPE_CONSTRUCTION = 3;
    public static final int TYPE_DISABLED_CAR = 4;
    public static final int TYPE_EVENT = 5;
    public static final int TYPE_MISC = 6;
    public static final int TYPE_TRAFFIC_CAMERA = 7;
    public static final int TYPE_SPEED_TRAP = 8;
    
    // Incident Methods - SEVERITY
    public static final int SEVERITY_SEVERE = 1;
    public static final int SEVERITY_MAJOR = 2;
    public static final int SEVERITY_MINOR = 3;
};
