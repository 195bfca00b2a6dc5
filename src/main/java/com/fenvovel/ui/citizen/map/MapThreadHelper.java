/*
 * Static helpers that turn map overlay callbacks into deferred work: each wraps its arguments in
 * one of the small task Runnables and hands it to Platform.runLater, where the task calls the
 * matching MapOverlayListener method. A null listener means nothing is scheduled; other arguments
 * pass through unchecked.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$TrafficPickable;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;

public class MapThreadHelper
{

    public static void postRefresh(MapOverlayListener listener)
    {
        if (listener != null)
        {
            // The singleton is cast to Platform to reach runLater.
            Platform p = (Platform) Platform.getInstance();
            p.runLater(new RefreshTask(listener));
        }
    }


    public static void postCenter(MapOverlayListener listener, double lat, double lon)
    {
        if (listener != null)
        {
            Platform p = (Platform) Platform.getInstance();
            p.runLater(new CenterTask(listener, lat, lon));
        }
    }


    public static void postSelect(MapOverlayListener listener, GLEngineJNI$AnnotationSearchResult$TrafficPickable pickable)
    {
        if (listener != null)
        {
            Platform p = (Platform) Platform.getInstance();
            p.runLater(new SelectTask(listener, pickable));
        }
    }


    public static void postRemove(MapOverlayListener listener, MapController controller)
    {
        // RemoveTask forwards the controller to the listener's showAnnotation.
        if (listener != null)
        {
            Platform p = (Platform) Platform.getInstance();
            p.runLater(new RemoveTask(listener, controller));
        }
    }


    public static void postAdd(MapOverlayListener listener, MapController controller, UiEvent event)
    {
        if (listener != null)
        {
            Platform p = (Platform) Platform.getInstance();
            p.runLater(new AddTask(listener, controller, event));
        }
    }
}
