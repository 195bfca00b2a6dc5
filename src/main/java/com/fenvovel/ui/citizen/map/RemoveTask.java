/*
 * Runnable holding a listener and controller; when run it passes the controller to showAnnotation.
 * MapThreadHelper.postRemove schedules it.
 */
package com.fenvovel.ui.citizen.map;

final class RemoveTask implements Runnable
{
    final MapOverlayListener target;
    final MapController      item;


    RemoveTask(MapOverlayListener target, MapController item)
    {
        super();
        this.target = target;
        this.item = item;
    }


    @Override
    public void run()
    {
        target.showAnnotation(item);
    }

}
