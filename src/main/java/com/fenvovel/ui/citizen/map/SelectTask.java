package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine.AnnotationSearchResult.TrafficPickable;

/**
 * Queued by postSelect; the pickable is passed on as given, even when it is null.
 */
final class SelectTask implements Runnable
{
    final MapOverlayListener     target;
    final TrafficPickable pickable;


    SelectTask(MapOverlayListener target, TrafficPickable pickable)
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
