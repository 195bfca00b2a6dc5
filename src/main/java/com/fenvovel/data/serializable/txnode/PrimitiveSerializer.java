/*
 * Converts StringList, StringMap and ByteArrayList to TxNode bytes and back. Each toBytes builds a
 * root node, and the matching reader parses a root node at offset 0. A list and a map both use the
 * root's strings, so the bytes do not record which type they were. The same type must be used to
 * write and to read.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.primitive.ByteArrayList;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.datatypes.primitive.StringMap;

import java.util.Enumeration;

/**
 * Lists and maps as TxNodes: a string list is the node's strings, a map its strings as key, value
 * pairs, and a byte array list one child per array holding it as binary data.
 */
class PrimitiveSerializer implements com.fenvovel.data.serializable.PrimitiveSerializer {

    @Override
    public ByteArrayList toByteArrayList(byte[] data) {
        TxNode node = new TxNode(data, 0);
        ByteArrayList list = new ByteArrayList();
        for (int i = 0; i < node.getChildrenSize(); i++) {
            list.add(node.getChild(i).getBinData());
        }
        return list;
    }

    @Override
    public StringList toStringList(byte[] data) {
        TxNode node = new TxNode(data, 0);
        StringList list = new StringList();
        // Every string of the root is copied, null entries included.
        for (int i = 0; i < node.getStringsSize(); i++) {
            list.add(node.getString(i));
        }
        return list;
    }

    @Override
    public StringMap toStringMap(byte[] data) {
        TxNode node = new TxNode(data, 0);
        StringMap map = new StringMap();
        // Strings are read in key, value pairs. The i + 1 check drops an odd trailing string, so 5
        // strings give 2 entries.
        for (int i = 0; i + 1 < node.getStringsSize(); i += 2) {
            map.put(node.getString(i), node.getString(i + 1));
        }
        return map;
    }

    @Override
    public byte[] toBytes(ByteArrayList list) {
        TxNode node = new TxNode();
        for (int i = 0; i < list.count(); i++) {
            TxNode child = new TxNode();
            // Each array sits in the binary block of its own child. A null array is written as
            // length 0 and read back as null.
            child.setBinData(list.get(i));
            node.addNode(child);
        }
        return node.toBytes();
    }

    @Override
    public byte[] toBytes(StringList list) {
        TxNode node = new TxNode();
        for (int i = 0; i < list.count(); i++) {
            node.addString(list.get(i));
        }
        return node.toBytes();
    }

    @Override
    public byte[] toBytes(StringMap map) {
        TxNode node = new TxNode();
        // Pairs come out in the order of map.keys(). Two equal maps may therefore give different
        // bytes, but they read back as the same entries.
        for (Enumeration e = map.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            node.addString(key);
            node.addString(map.get(key));
        }
        return node.toBytes();
    }
}
