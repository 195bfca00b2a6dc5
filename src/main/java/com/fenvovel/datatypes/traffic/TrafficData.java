package com.fenvovel.datatypes.traffic;

import java.util.Vector;

/**
 * The traffic items the client holds; the minimap asks for traffic tiles while there are none.
 */
public class TrafficData {
    private Vector items;

    public Vector getItems() {
        return items;
    }
}
