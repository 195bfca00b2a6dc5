/*
 * Runnable that, when run, resizes the owner renderer's view through its engine if an engine
 * exists, then calls refresh on the owner's listener if one is set.
 */
package com.fenvovel.ui.citizen.map;

class ViewResizeTask implements Runnable {
   final MapRenderer owner;
   final int width;
   final int height;

   ViewResizeTask(MapRenderer owner, int width, int height) {
      this.owner = owner;
      this.width = width;
      this.height = height;
   }

   @Override
   public void run() {
      if (this.owner.engine != null) {
         // Layer handles are passed only when all four layers exist; otherwise the stored width
         // and height are sent with a zero origin.
         if (this.owner.mapLayer != null && this.owner.routeLayer != null && this.owner.trafficLayer != null && this.owner.poiLayer != null) {
            this.owner.engine.resizeView(this.owner.viewId, this.owner.mapLayer.getHandle(), this.owner.routeLayer.getHandle(), this.owner.trafficLayer.getHandle(), this.owner.poiLayer.getHandle());
         } else {
            this.owner.engine.resizeView(this.owner.viewId, 0, 0, this.width, this.height);
         }
      }

      if (this.owner.listener != null) {
         this.owner.listener.refresh();
      }

   }
}
