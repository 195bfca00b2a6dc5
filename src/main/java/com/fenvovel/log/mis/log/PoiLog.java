/*
 * Log entry with a caller-chosen tag and a LogHelper, which records POI search details through
 * putValue wrappers keyed 70001 to 70012. putValue is overridden so that one reserved key sets the
 * POI index instead of storing a value; every other key goes on to the base class. dispatch clears
 * the inherited helper after the base dispatch, so the base still sees the helper while sending,
 * and later users of helper see null.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.helper.LogHelper;
import com.fenvovel.logger.Logger;

public class PoiLog extends LogEntry {
    
    private int poiIndex;
    
    public PoiLog(String dispatchUrl, int tag, int priority, LogHelper helper) {
        super(dispatchUrl, tag, priority, helper);
    }

    @Override
    public void putValue(long key, String value) {
        // key -10001 sets the POI index instead of logging a value
        if ( key == -10001L ) {            
            try{
                // A value such as "3" sets the index to 3. Text that is not an integer, such as
                // "x", leaves the index unchanged and reports an exception through Logger. A null
                // value also makes Integer.valueOf throw NumberFormatException and takes the same
                // path.
                setPoiIndex(Integer.valueOf(value).intValue());
            }catch(NumberFormatException e){
                Logger.logException(getClass().getName(), new Exception("MIS for POI. Invalid Index"));
            }
        }
        else{
            // The key is boxed through ValueCache and unboxed again before the base call.
            super.putValue(com.fenvovel.util.ValueCache.boxLong(key).longValue(), value);
        }
    }
    
    @Override
    public void dispatch() {
        super.dispatch();
        helper = null;
    }
    
    public void setPoiIndex(int index) {
        poiIndex = index;
    }

    public void logPoiQuery(String value) {
        putValue(70001, value);
    }

    public void logPoiResults(int value) {
        putValue(70006, String.valueOf(value));
    }

    public void logPoiCity(String value) {
        putValue(70002, value);
    }
    
    public int getPoiIndex(){
    	return poiIndex;
    }
    
    public void logPoiPage(int value) {
        putValue(70010, String.valueOf(value));
    }

    public void logPoiCategoryName(String value) {
        putValue(70003, value);
    }

    public void logPoiRank(int value) {
        putValue(70011, String.valueOf(value));
    }

    public void logPoiSearchType(String value) {
        putValue(70004, value);
    }

    public void logPoiTotal(int value) {
        putValue(70007, String.valueOf(value));
    }

    public void logPoiKeyword(String value) {
        putValue(70005, value);
    }

    public void logPoiLocale(String value) {
        putValue(70008, value);
    }

    public void logPoiSort(String value) {
        putValue(70009, value);
    }

    public void logPoiFilter(String value) {
        putValue(70012, value);
    }

}
