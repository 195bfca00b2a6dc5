/*
 * Runnable that delivers a picked traffic item to the listener's onTrafficSelected;
 * MapThreadHelper.postSelect queues it with Platform.runLater and passes the pickable unchanged,
 * null included.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$TrafficPickable;

final class SelectTask implements Runnable
{
    final MapOverlayListener     target;
    final GLEngineJNI$AnnotationSearchResult$TrafficPickable pickable;


    SelectTask(MapOverlayListener target, GLEngineJNI$AnnotationSearchResult$TrafficPickable pickable)
    {
        super();
        this.target = target;
        this.pickable = pickable;
    }


    @Override
    public void run()
    {
        target.onTrafficSelected(pickable);
    }

}
