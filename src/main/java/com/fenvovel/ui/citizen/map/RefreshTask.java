/*
 * Runnable that calls the stored listener's refresh; MapThreadHelper.postRefresh schedules it
 * through Platform.runLater.
 */
package com.fenvovel.ui.citizen.map;

final class RefreshTask implements Runnable
{
    final MapOverlayListener target;


    RefreshTask(MapOverlayListener target)
    {
        super();
        this.target = target;
    }


    @Override
    public void run()
    {
        target.refresh();
    }

}
