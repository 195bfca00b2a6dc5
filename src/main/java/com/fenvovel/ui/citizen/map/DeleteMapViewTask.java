package com.fenvovel.ui.citizen.map;

class DeleteMapViewTask implements Runnable {
    final MapRenderer renderThread;
    DeleteMapViewTask(MapRenderer renderThread){
        this.renderThread = renderThread;
    }
    @Override
    public void run() {
        renderThread.engine.deleteView(renderThread.viewId);
        renderThread.viewId = 0;
    }
}
