/*
 * Contract for writing MapSettings to bytes; it offers no reverse method.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.map.MapSettings;

public interface MapSerializer {
    public byte[] serialize(MapSettings value);
}
