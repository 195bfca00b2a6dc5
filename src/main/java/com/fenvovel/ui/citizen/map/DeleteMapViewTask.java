package com.fenvovel.ui.citizen.map;

class DeleteMapViewTask implements Runnable {
    final MapRenderer renderThread;
    final long viewId;
    DeleteMapViewTask(MapRenderer renderThread){
        this.renderThread = renderThread;
        // The view of the old surface; the renderer forgets it at once, so the new surface's size
        // change that follows builds a new view.
        viewId = renderThread.viewId;
        renderThread.viewId = 0;
    }
    @Override
    public void run() {
        renderThread.engine.deleteView(viewId);
    }
}
