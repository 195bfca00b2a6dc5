/*
 * Callback that receives a POI search's status, hint code, name and result.
 */
package com.fenvovel.module.poi;

public interface PoiSearchCallback {
   void onResult(int status, int requestOperation, String requestName, PoiSearchResult result);
}
