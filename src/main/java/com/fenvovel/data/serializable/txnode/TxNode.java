/*
 * Encodes a tree of longs, strings, an optional binary block and child nodes into a compact byte
 * form, and parses that form back. Callers build a node with the add and set methods and then call
 * toBytes. The reading constructor fills the same lists by recursion. Both directions share the
 * varint and block helpers, so any change to one side's layout must be made on the other side too.
 */
package com.fenvovel.data.serializable.txnode;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * A tree node of the binary TxNode format: a list of longs, a list of strings, an optional binary
 * block and a list of child nodes. toBytes writes, and the (data, offset) constructor reads, each
 * part in that order: a count (or length) as a varint, then the items. Longs are zigzag varints;
 * strings and the binary block are UTF-8 / raw bytes after their length plus one, where 0 means
 * null.
 */
public class TxNode {
    private final Vector longs = new Vector();
    private final Vector strings = new Vector();
    private final Vector children = new Vector();
    private byte[] binData;

    public TxNode() {
    }

    /** Reads the node that starts at offset of data. */
    public TxNode(byte[] data, int offset) {
        // The one-element array works as a shared cursor. Reads inside child nodes advance the
        // same position, so each sibling starts right after the bytes of the one before it.
        read(data, new int[] { offset });
    }

    private void read(byte[] data, int[] pos) {
        int n = (int) readVarint(data, pos);
        for (int i = 0; i < n; i++) {
            long v = readVarint(data, pos);
            // This is the zigzag decode. A stored 3 becomes -2 and a stored 4 becomes 2.
            longs.addElement(Long.valueOf((v >>> 1) ^ -(v & 1)));
        }
        n = (int) readVarint(data, pos);
        for (int i = 0; i < n; i++) {
            byte[] b = readBlock(data, pos);
            strings.addElement(b == null ? null : utf8(b));
        }
        binData = readBlock(data, pos);
        n = (int) readVarint(data, pos);
        for (int i = 0; i < n; i++) {
            TxNode child = new TxNode();
            // The child reads its whole subtree, leaving pos at the first byte after it.
            child.read(data, pos);
            children.addElement(child);
        }
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out);
        return out.toByteArray();
    }

    private void write(ByteArrayOutputStream out) {
        writeVarint(out, longs.size());
        for (int i = 0; i < longs.size(); i++) {
            long v = getLong(i);
            // This is the zigzag encode. -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small
            // negative numbers also stay one byte long.
            writeVarint(out, (v << 1) ^ (v >> 63));
        }
        writeVarint(out, strings.size());
        for (int i = 0; i < strings.size(); i++) {
            String s = getString(i);
            writeBlock(out, s == null ? null : bytes(s));
        }
        writeBlock(out, binData);
        writeVarint(out, children.size());
        for (int i = 0; i < children.size(); i++) {
            getChild(i).write(out);
        }
    }

    public void addLong(long value) {
        longs.addElement(Long.valueOf(value));
    }

    public long getLong(int index) {
        return ((Long) longs.elementAt(index)).longValue();
    }

    public int getLongCount() {
        return longs.size();
    }

    public void addString(String value) {
        strings.addElement(value);
    }

    public String getString(int index) {
        return (String) strings.elementAt(index);
    }

    public int getStringsSize() {
        return strings.size();
    }

    public void addNode(TxNode child) {
        children.addElement(child);
    }

    public TxNode getChild(int index) {
        return (TxNode) children.elementAt(index);
    }

    public int getChildrenSize() {
        return children.size();
    }

    public byte[] getBinData() {
        return binData;
    }

    public void setBinData(byte[] binData) {
        this.binData = binData;
    }

    private static void writeVarint(ByteArrayOutputStream out, long v) {
        // The value is written 7 bits per byte, low bits first, with the high bit set while more
        // bytes follow. For example, 300 is written as 0xAC 0x02. The unsigned shift lets the loop
        // end for negative values, after at most ten bytes.
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    private static long readVarint(byte[] data, int[] pos) {
        long v = 0;
        for (int shift = 0;; shift += 7) {
            // There is no bounds check here. Truncated data throws ArrayIndexOutOfBoundsException
            // from the array access.
            int b = data[pos[0]++];
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return v;
            }
        }
    }

    private static void writeBlock(ByteArrayOutputStream out, byte[] b) {
        if (b == null) {
            writeVarint(out, 0);
        } else {
            // One is added to the length so that 0 can mean null. An empty array is written as 1,
            // and "ab" is written as 3 followed by its two bytes.
            writeVarint(out, b.length + 1L);
            out.write(b, 0, b.length);
        }
    }

    private static byte[] readBlock(byte[] data, int[] pos) {
        // A stored 1 gives an empty array, and a stored 0 gives -1, which returns null.
        int len = (int) readVarint(data, pos) - 1;
        if (len < 0) {
            return null;
        }
        byte[] b = new byte[len];
        System.arraycopy(data, pos[0], b, 0, len);
        pos[0] += len;
        return b;
    }

    private static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    private static String utf8(byte[] b) {
        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
