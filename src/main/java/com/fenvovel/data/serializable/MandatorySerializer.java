/*
 * Contract for converting MandatoryFields to a byte array and back.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.mandatory.MandatoryFields;

public interface MandatorySerializer {
    MandatoryFields deserialize(byte[] data);

    byte[] serialize(MandatoryFields fields);
}
