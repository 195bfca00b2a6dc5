/*
 * Contract for converting the three primitive containers, ByteArrayList, StringList and StringMap,
 * to byte arrays with the overloaded toBytes, and back with one typed method for each.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.primitive.ByteArrayList;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.datatypes.primitive.StringMap;

public interface PrimitiveSerializer {
    ByteArrayList toByteArrayList(byte[] data);

    StringList toStringList(byte[] data);

    StringMap toStringMap(byte[] data);

    byte[] toBytes(ByteArrayList list);

    byte[] toBytes(StringList list);

    byte[] toBytes(StringMap map);
}
