/*
 * Writes the fields of one POI search result as a tag-752 entry when dispatched. setPoi must be
 * called before each dispatch. dispatch reads the result through its getters and the two helper
 * methods, then clears the reference, so a second dispatch without a new setPoi throws
 * NullPointerException at the first getter.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.poi.PoiSearchResult;

public class PoiDetailLog extends LogEntry {

    private PoiSearchResult poi;

    public PoiDetailLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 752, priority);
    }

    public void setPoi(PoiSearchResult value) {
        poi = value;
    }

    @Override
    public void dispatch() {
        super.dispatch();
        // The POI name key always receives the literal "POI", not a value from the result.
        logPoiName("POI");
        logPoiId( poi.getLimit() );
        logPoiCategory(poi.getTitle());
        // Key 70010 is always written as "0".
        logPoiZero(0);
        logPoiAddress( poiSource() );
        logPoiSource( poiGpsState() );
        logPoiDistance( poi.getStartOffset() );
        logPoiType(poi.getName());
        poi = null;
    }

    public void logPoiId(int value) {
        putValue(70018, String.valueOf(value));
    }

    public void logPoiName(String value) {
        putValue(70016, value);
    }

    public void logPoiZero(int value) {
        putValue(70010, String.valueOf(value));
    }

    public void logPoiCategory(String value) {
        putValue(70017, value);
    }
    
    /**
     * Returns "1" only when the total count is exactly 2 or 4; a count of 3, for example, gives
     * "0".
     */
    public String poiGpsState() {
    	boolean value = ((poi.getTotalCount() == 2) 
    			|| (poi.getTotalCount() == 4));

        if (value)
            return "1";
        else
            return "0";
    }

    public void logPoiDistance(int value) {
        putValue(70014, String.valueOf(value));
    }

    public void logPoiAddress(String value) {
        putValue(70009, value);
    }

    /**
     * Turns the result's radius into text using PoiLogHelper's sort type lookup.
     */
    public String poiSource() {
        return PoiLogHelper.getSortTypeName( poi.getRadius() );
    }

    public void logPoiSource(String value) {
        putValue(70015, value);
    }

    public void logPoiType(String value) {
        putValue(70004, value);
    }


}
