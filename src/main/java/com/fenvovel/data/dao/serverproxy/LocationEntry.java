package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.sort.Sortable;

/**
 * One location of the last search results: the address, its display label, whether its name stands
 * as a whole word in the formatted address, and its distance from the last known fix, by which
 * entries sort.
 */
class LocationEntry implements Sortable {
    Object address;
    String label;
    boolean matched;
    int distance;

    public int compareTo(Object anotherObj) {
        return distance - ((LocationEntry) anotherObj).distance;
    }
}
