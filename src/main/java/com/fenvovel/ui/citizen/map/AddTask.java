/*
 * Runnable that, when run, forwards its stored controller and event to the listener's
 * onAnnotationsChanged; MapThreadHelper.postAdd creates it for Platform.runLater.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.UiEvent;

final class AddTask implements Runnable
{
    final MapOverlayListener target;
    final MapController      item;
    final UiEvent            extra;


    AddTask(MapOverlayListener target, MapController item, UiEvent extra)
    {
        super();
        this.target = target;
        this.item = item;
        this.extra = extra;
    }


    @Override
    public void run()
    {
        target.onAnnotationsChanged(item, extra);
    }

}
