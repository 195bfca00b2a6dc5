/*
 * Runs a POI search for a PoiSearchResult and fills that result from the server's reply. search
 * stores the result and callback in fields, reads three location fixes and the result's
 * parameters, then sends either a one-box request or a POI request, cancelling any earlier request
 * of the same kind. The proxy then calls onServerResponse, which copies the returned POIs or
 * addresses into the stored result, sets its loaded and valid flags and reports to the callback.
 * The two error callbacks report status 2 unless the request is a CancelledResponse. The callbacks
 * read the fields that search sets, so search must run before any reply arrives.
 */
package com.fenvovel.module.poi;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.CancelledResponse;
import com.fenvovel.data.serverproxy.impl.OneBoxSource;
import com.fenvovel.data.serverproxy.impl.PoiSearchSource;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.log.mis.log.NetworkLog;
import com.fenvovel.log.mis.log.RouteTimingLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.location.LocationProvider3;

import java.util.Vector;

public class PoiSearchHandler implements ProxyListener {
   /**
    * The result being filled; search sets it, and each response callback reads it.
    */
   protected PoiSearchResult result;
   /**
    * The latest request of each kind is kept so that the next search of that kind can cancel it.
    */
   protected PoiSearchSource secondaryRequest;
   protected OneBoxSource primaryRequest;
   protected PoiSearchCallback listener;
   /**
    * The last status sent to the callback: 0 when the reply's main list had items, 1 when it was
    * empty, 2 on a failure.
    */
   protected int resultStatus;

   @Override
   public void onNetworkError(ServerProxyRequest request, byte status) {
      // This runs even for cancelled requests, so getActiveAddresses returns to the full addresses
      // list in every case.
      result.setFiltered(false);
      // A cancelled request reports nothing; any other failure reports status 2 and hint 3, with
      // no name and no result.
      if (!(request instanceof CancelledResponse)) {
         resultStatus = 2;
         if (listener != null) {
            listener.onResult(resultStatus, 3,
                  null, null);
         }
      }
   }

   @Override
   public void onServerResponse(ServerProxyRequest request, String version) {
      OneBoxSource primaryResult;
      PoiSearchSource secondaryResult;
      int mode, count, i;
      // Hint 3 stays when the reply has no usable list. Hint 1 means POIs were merged or postal
      // addresses were added, and hint 2 means extra addresses were added.
      int hintCode = 3;
      int loaded = 0, size = 0;
      int position = 0;
      PoiAddress poi;
      Vector pois, cpois;

      if (request instanceof PoiSearchSource) {
         secondaryResult = (PoiSearchSource) request;
         cpois = secondaryResult.getPrimaryPois();
         size = cpois.size();
         result.setStartOffset(secondaryResult.getResultCount());
         // position is the reported total capped at 99, so a total of 250 gives 99 and a total of
         // 40 gives 40.
         position = 99 < secondaryResult
               .getResultCount() ? 99
               : secondaryResult.getResultCount();
         for (i = 0; i < size; i++) {
            poi = new PoiAddress((byte) 5);
            // Each POI's index is the merged-list size before it is appended, so indices continue
            // from entries already in the list.
            poi.setIndex(result.getAddressCount());
            poi.setPoi((Poi) cpois.elementAt(i));
            poi.setKind(2);
            poi.setResolved(true);
            result.addMergedAddress(poi);
            // Stops once the merged list holds 99 entries, the same cap used for position.
            if (result.getAddressCount() >= 99) {
               break;
            }
         }

         // Secondary POIs go to the special list and get no index.
         pois = secondaryResult.getSecondaryPois();
         count = pois != null ? pois.size() : 0;
         if (count > 0) {
            for (i = 0; i < count; i++) {
               poi = new PoiAddress((byte) 5);
               poi.setPoi((Poi) pois.elementAt(i));
               poi.setKind(2);
               poi.setResolved(true);
               result.addSpecialAddress(poi);
            }
         } else {
            // When there are no secondary POIs, a single level-0 address holding a new Poi of type
            // -100 is added to the special list instead.
            Poi special;

            poi = new PoiAddress((byte) 0);
            special = new Poi();
            special.setType(-100);
            poi.setPoi(special);
            result.addSpecialAddress(poi);
         }
         // Rebuilds the addresses list from the merged and special lists.
         result.buildMergedList();
         loaded = 1;
         hintCode = 1;
         // The log helper is created only for the first page and only when POIs arrived.
         if (size != 0 && result.getPageIndex() == 0) {
            PoiLogHelper.createInstance(result);
         }
      } else if (request instanceof OneBoxSource) {
         primaryResult = (OneBoxSource) request;
         // The result type decides how the reply is read: 0 works like the POI-request branch, 1
         // fills extra addresses and 2 adds postal addresses. Any other value leaves hint 3 and
         // size 0.
         mode = primaryResult.getResultType();
         result.setStartOffset(primaryResult.getTotalResults());
         position = 99 < primaryResult.getTotalResults()
               ? 99 : primaryResult.getTotalResults();
         switch (mode) {
         case 0:
            pois = primaryResult.getSecondaryResults();
            if (pois == null) {
               hintCode = 3;
            } else {
               size = pois.size();
               for (i = 0; i < size; i++) {
                  poi = new PoiAddress((byte) 5);
                  poi.setIndex(result.getAddressCount());
                  poi.setPoi((Poi) pois.elementAt(i));
                  poi.setKind(2);
                  poi.setResolved(true);
                  result.addMergedAddress(poi);
                  if (result.getAddressCount() >= 99) {
                     break;
                  }
               }
               pois = primaryResult.getTertiaryResults();
               count = pois != null ? pois.size() : 0;
               for (i = 0; i < count; i++) {
                  poi = new PoiAddress((byte) 5);
                  poi.setPoi((Poi) pois.elementAt(i));
                  poi.setKind(2);
                  poi.setResolved(true);
                  result.addSpecialAddress(poi);
               }
               result.buildMergedList();
               loaded = 1;
               hintCode = 1;

               if (size != 0 && result.getPageIndex() == 0) {
                  PoiLogHelper.createInstance(result);
               }
            }
            break;
         case 1:
            pois = primaryResult.getAddressResults();
            if (pois == null) {
               hintCode = 3;
            } else {
               size = pois.size();
               for (i = 0; i < size; i++) {
                  result.getExtraAddresses().addElement(pois.elementAt(i));
               }
               hintCode = 2;
            }
            break;
         case 2:
            // The selection is set before the addresses are added; a negative value makes
            // setSelection read the first address of the current active list.
            result.setSelection(primaryResult.getSelectionIndex());
            cpois = primaryResult.getPrimaryResults();
            if (cpois == null) {
               hintCode = 3;
            } else {
               size = cpois.size();
               for (i = 0; i < size; i++) {
                  // Postal results are wrapped as level-14, kind-3 addresses and go straight into
                  // addresses, not into the merged list.
                  poi = new PoiAddress((byte) 14);
                  poi.setPostal((PostalAddress) cpois.elementAt(i));
                  poi.setKind(3);
                  result.addAddress(poi);
               }
               hintCode = 1;
            }
            break;
         }
      }
      // Clearing filtered makes getActiveAddresses read addresses again.
      result.setFiltered(false);
      result.setLoaded(true);
      // size counts only the reply's main list, so an empty main list reports status 1 even when
      // special or extra entries were added.
      if (size == 0) {
         resultStatus = 1;
      } else {
         if (hintCode == 1) {
            // Worked example: position 99 with 20 merged gives 79, which marks the result valid if
            // POIs were loaded. A total of 40 with 40 merged gives 0, which marks it invalid. Mode
            // 2 never sets loaded, so its results are always invalid.
            count = position - result.getAddressCount();
            // selectedIndex receives the capped total, not the position of a list item.
            result.setSelectedIndex(position);
            if (count > 0 && loaded != 0) {
               result.setValid(true);
            } else {
               result.setValid(false);
            }
         }
         resultStatus = 0;
      }
      // On success the name passed is an empty string.
      listener.onResult(resultStatus, hintCode, "", result);
   }

   /**
    * Counts this search on the latest log of kind 400. When the MIS timer contains 751, it also
    * builds a map log stamped with the current time and passes it to Logger. A type-7 result gets
    * fixed network-type and message values; otherwise the origin's type becomes the status code.
    */
   protected void logMisStats(PoiSearchResult result) {
      MisLogManager mis = MisLogManager.getInstance();
      RouteTimingLogEntry log = (RouteTimingLogEntry) MisLogManager.getInstance().getLatestLog(400);
      log.incrementCount();
      if (mis.getTimer().contains(751)) {
         NetworkLog networkLog = mis.getHelper().createMapLog();
         networkLog.setTimestamp(System.currentTimeMillis());
         if (result.getType() == 7) {
            networkLog.logNetworkType("3");
            networkLog.setMessage("8");
         } else if (result.getOrigin() != null) {
            networkLog.setStatusCode(result.getOrigin().getType());
         }
         Logger.log(0, this.getClass().getName(),
               "process_mis_log", new Object[] {networkLog });
      }
   }

   public void search(PoiSearchResult poiSearchResult,
         PoiSearchCallback poiSearchcallback) {
      // With a null argument nothing is changed and no request is sent.
      if (poiSearchResult == null || poiSearchcallback == null)
         return;
      int type, limit, radius, pindex, tcount, index, option, count, mode;
      String filter, category;
      PostalAddress origin, destination;
      NavCursor route;
      // The three fix slots are created and then filled by the location provider with flags 3,
      // before any request is built.
      GpsFix[] fixes = new GpsFix[3];
      boolean paused = false;

      // loaded is cleared here and is set again only by onServerResponse.
      poiSearchResult.setLoaded(false);
      for (int i = 0; i < fixes.length; i++) {
         fixes[i] = new GpsFix("");
      }
      LocationProvider3.getInstance().getLocationsWithFlags(fixes,
            fixes.length, 3);
      origin = poiSearchResult.getOrigin();
      limit = poiSearchResult.getLimit();
      radius = poiSearchResult.getRadius();
      index = poiSearchResult.getIndex();
      option = poiSearchResult.getType();
      mode = poiSearchResult.getPageIndex();
      count = poiSearchResult.getMaxCount();
      tcount = poiSearchResult.getTotalCount();
      filter = poiSearchResult.getTitle();
      category = poiSearchResult.getName();
      destination = poiSearchResult.getDestination();
      route = poiSearchResult.getRoute();
      type = poiSearchResult.getPageCount();
      // From here on, replies fill this result and notify this callback; a later search replaces
      // both.
      result = poiSearchResult;
      listener = poiSearchcallback;
      // Copies addresses into visibleAddresses and switches to filtered, so the active list keeps
      // this copy until a reply or an error clears the flag.
      result.refreshFiltered();
      result.setFiltered(true);
      // Only the first page logs statistics and clears the screen cache.
      if (mode == 0) {
         logMisStats(poiSearchResult);
         ScreenCache.getInstance().clearCache();
      }
      // A limit of zero or below, except -1, takes the one-box path. For example, limit 0 sends a
      // one-box request, while limits -1 and 5 send a POI request.
      if (limit != -1 && limit <= 0) {
         if (primaryRequest != null) {
            ((ServerProxyRequest) primaryRequest).cancel();
         }
         primaryRequest = ServerProxyFactory.getInstance()
               .createPrimaryRequest(null,
                     ServerConfig.getInstance().getPrimaryComm(), this);
         // Type 7 passes the result's index in this argument; every other type passes the type
         // again.
         if (option == 7) {
            primaryRequest.requestOneBox(category, filter, mode, count,
                  7230, option, index, origin, fixes,
                  fixes.length, destination, route, type);

         } else {
            primaryRequest.requestOneBox(category, filter, mode, count,
                  7230, option, option, origin, fixes,
                  fixes.length, destination, route, type);
         }
      } else {
         if (secondaryRequest != null) {
            ((ServerProxyRequest) secondaryRequest).cancel();
         }
         secondaryRequest = ServerProxyFactory.getInstance()
               .createSecondaryRequest(null,
                     ServerConfig.getInstance().getPrimaryComm(), this);
         // The request is sent as paused when the radius is 2 or the result is flagged paused.
         paused = radius == 2 || poiSearchResult.isPaused();
         secondaryRequest.requestPois(filter, limit, option, tcount, radius,
               mode, count, paused, 7230, index, category,
               origin, fixes, fixes.length, route);
      }
   }

   @Override
   public boolean onRequestStart(ServerProxyRequest req) {
      // Every request is allowed to start.
      return true;
   }

   @Override
   public void onTransactionError(ServerProxyRequest req) {
      // Handled the same way as a network error.
      result.setFiltered(false);
      if (!(req instanceof CancelledResponse)) {
         resultStatus = 2;
         if (listener != null) {
            listener.onResult(resultStatus, 3, null,
                  null);
         }
      }
   }

   /**
    * Progress updates are ignored.
    */
   @Override
   public void onProgress(ServerProxyRequest req, byte percent) {
   }
}
