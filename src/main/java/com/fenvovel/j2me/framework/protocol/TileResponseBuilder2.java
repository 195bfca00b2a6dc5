/*
 * Collects TileResponse2 values. setStatus and setErrorMessage replace a value and raise its flag.
 * addMapTiles appends TileResponse entries in call order to a Vector that build() passes on by
 * reference, so later additions reach the built response.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class TileResponseBuilder2 {
    int status;
    String errorMessage;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    Vector mapTiles = new Vector();
    private boolean hasMapTiles = false;

    TileResponseBuilder2() {
    }

    public TileResponse2 build() {
        return new TileResponse2(this);
    }

    public TileResponseBuilder2 setStatus(int value) {
        this.status = value;
        this.hasStatus = true;
        return this;
    }

    public TileResponseBuilder2 addMapTiles(TileResponse value) {
        if (!this.hasMapTiles) {
            this.hasMapTiles = true;
        }

        this.mapTiles.addElement(value);
        return this;
    }

    public TileResponseBuilder2 setErrorMessage(String value) {
        this.errorMessage = value;
        this.hasErrorMessage = true;
        return this;
    }
}
