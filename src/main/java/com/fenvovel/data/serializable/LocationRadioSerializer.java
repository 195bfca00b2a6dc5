/*
 * Contract for converting GpsFix and CellInfo objects to byte arrays and back, with a method pair
 * for each type.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.location.GpsFix;
import com.fenvovel.radio.CellInfo;

public interface LocationRadioSerializer {
    GpsFix deserializeLocation(byte[] data);

    CellInfo deserializeRadio(byte[] data);

    byte[] serializeLocation(GpsFix location);

    byte[] serializeRadio(CellInfo cell);
}
