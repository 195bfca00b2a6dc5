/*
 * Contract for reading Poi and PoiCategory objects from bytes and for writing only PoiCategory
 * back to bytes.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.poi.PoiCategory;

public interface PoiSerializer {
    public Poi deserializePoi(byte[] data);

    public byte[] serializePoi(PoiCategory poi);

    public PoiCategory deserializePoiDetail(byte[] data);
}
