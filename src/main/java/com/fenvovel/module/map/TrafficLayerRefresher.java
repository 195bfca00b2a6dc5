/*
 * Adjusts a route list and its tab, then updates the presenter's map offset. Layout changes apply
 * only when the source type is not 13, the stored result's type is not 7 and navType is 1, 12, 3
 * or 9; the Platform max count then chooses between hiding the tab with route-list bounds and
 * showing it with traffic bounds.
 */
package com.fenvovel.module.map;

import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.map.MapController;

class TrafficLayerRefresher implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   final int navType;
   
   TrafficLayerRefresher(SearchResultsMapScreen mapPresenter, int navType)
   {
      this.mapPresenter = mapPresenter;
      this.navType = navType;
   }

   /**
    * @see java.lang.Runnable#run()
    */
   public void run()
   {
      Object router = mapPresenter.model.get2(NavMessageIds.messageId52);
      // With nothing stored under messageId52 the type defaults to 5, which passes the type check;
      // a non-null value must be a PoiSearchResult or the cast throws.
      int type = router != null ? ((PoiSearchResult) router).getType() : 5;
      int sourcePoiType = mapPresenter.model.getInt(NavMessageIds.SOURCE_TYPE);
      if (sourcePoiType != 13 && type != 7)
      {
         if (navType == 1 || navType == 12 || navType == 3 || navType == 9)
         {
            Component routeListTab = MapController.refreshStyle().findWidget(1015L);
            Component routeList = MapController.refreshStyle().findWidget(1014L);
            if (((Platform) Platform.getInstance()).getMaxCount() == 2)
            {
               // Each branch acts only when the tab's visibility differs from its target, so
               // repeated runs do not reapply the same properties.
               if (routeListTab != null && routeListTab.isShown() && routeList != null && routeList.isShown())
               {
                  routeListTab.setPeerVisible(false);
                  routeList.getTheme().setProperty(-10000004, ((MapLayout) mapPresenter.model2).routeListTop);
                  routeList.getTheme().setProperty(-10000005, ((MapLayout) mapPresenter.model2).routeListHeight);
               }
            }
            else
            {
               if (routeListTab != null && !routeListTab.isShown() && routeList != null && routeList.isShown())
               {
                  routeListTab.setPeerVisible(true);
                  routeList.getTheme().setProperty(-10000004, ((MapLayout) mapPresenter.model2).trafficWidth);
                  routeList.getTheme().setProperty(-10000005, ((MapLayout) mapPresenter.model2).trafficHeight);
               }
            }
         }
      }
      // Runs on every path, including when the checks above skip the layout change.
      mapPresenter.updateMapOffset();
   }
}
