/*
 * Empty base type shared by the pickable payloads that an annotation search result can hold.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI$AnnotationSearchResult$IPickable 
{
}
