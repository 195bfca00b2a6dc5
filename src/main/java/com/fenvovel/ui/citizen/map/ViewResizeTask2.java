/*
 * Runnable that resizes the renderer's current engine view to its four layer values when all of
 * them are set, and otherwise to the rectangle from 0,0 to the renderer's width and height.
 */
package com.fenvovel.ui.citizen.map;

class ViewResizeTask2 implements Runnable {
    final MapRenderer renderThread;
    ViewResizeTask2(MapRenderer renderThread){
        this.renderThread = renderThread;
    }
    
    @Override
    public void run() {
    	if(renderThread.mapLayer != null && renderThread.routeLayer!= null && renderThread.trafficLayer!= null && renderThread.poiLayer!= null){
    		renderThread.engine.resizeView(renderThread.viewId, renderThread.mapLayer.getValue(), renderThread.routeLayer.getValue(), renderThread.trafficLayer.getValue(), renderThread.poiLayer.getValue());
    	}else{
    		renderThread.engine.resizeView(renderThread.viewId, 0, 0, renderThread.width, renderThread.height);
    	}
    }
}
