package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.primitive.ByteArrayList;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.datatypes.primitive.StringMap;

/**
 * Byte array form for the three primitive container types, with one serialize and deserialize pair
 * per type.
 */
public interface PrimitiveSerializer {
    ByteArrayList deserializeByteArrayList(byte[] data);

    StringList deserializeStringList(byte[] data);

    StringMap deserializeStringMap(byte[] data);

    byte[] serializeByteArrayList(ByteArrayList list);

    byte[] serializeStringList(StringList list);

    byte[] serializeStringMap(StringMap map);
}
