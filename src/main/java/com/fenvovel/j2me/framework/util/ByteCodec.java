package com.fenvovel.j2me.framework.util;

import com.fenvovel.j2me.datatypes.TypedBuffer;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Vector;

public class ByteCodec {

    /**
     * Reads a little-endian int from {@code array} at {@code start}.
     */
    public static int readInt(byte[] array, int start) {
        // Little-endian: bytes 2C 01 00 00 give 300. The caller must ensure start + 3 is in range.
        int tempa = (array[start] & 0xff) + ((array[start + 1] & 0xff) << 0x8);
        int tempb = tempa + ((array[start + 2] & 0xff) << 0x10);
        // The top byte needs no mask because shifting by 24 pushes the sign-extension bits out.
        int tempc = tempb + (array[start + 3] << 0x18);
        return tempc;
    }

    /**
     * Writes an int, or less than int, value into the given byte array, from
     * {@code offset} to at most ({@code offset} + 3) position, depending on
     * {@code value}.
     * 
     * @param data
     *            the byte array buffer
     * @param value
     *            data value
     * @param offset
     *            start position in {@code data} to be written
     * @return number of bytes written
     */
    public static int writeCompactInt(byte[] data, int value, int offset) {
        // No length marker is written, so a reader must learn the length elsewhere. For example,
        // 200 gives C8 00 (2 bytes) and 100000 gives A0 86 01 (3 bytes).
        int length = 0;

        if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            data[offset] = (byte) value;
            length = 1;
        } else if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            writeShort(data, value, offset);
            length = 2;
        } else if (value >= -8388608 && value <= 8388607) {
            // The 3-byte range is -2^23 to 2^23-1, stored low byte first like writeInt.
            data[offset] = (byte) value;
            value >>= 8;
            data[offset + 1] = (byte) (value);
            data[offset + 2] = (byte) (value >> 8);
            length = 3;
        } else {
            writeInt(data, value, offset);
            length = 4;
        }

        return length;
    }

    /**
     * Encodes each entry as type length (4 bytes), type, data length (4 bytes) and data.
     */
    public static byte[] encodeEntries(Vector typedBuffer) {
        ByteArrayOutputStream uploaddata = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < typedBuffer.size(); i++) {
                TypedBuffer temp = (TypedBuffer) typedBuffer.elementAt(i);

                // type
                byte[] typeen = temp.getType().getBytes();
                byte[] typedata = new byte[4];
                writeInt(typedata, typeen.length, 0);

                // write key length(4 bytes)
                uploaddata.write(typedata);
                // write type
                if (typeen != null)
                    uploaddata.write(typeen);

                byte[] data = temp.getData();
                byte[] eselength = new byte[4];
                // The compact int goes into a zeroed 4-byte buffer, and all four bytes are
                // written. For a non-negative length the high bytes stay 0, so readInt reads it
                // back: 300 becomes 2C 01 00 00.
                if (data != null)
                    writeCompactInt(eselength, data.length, 0);
                else
                    writeInt(eselength, -1, 0);

                // write data length(compact int)
                uploaddata.write(eselength);
                // write data
                if (data != null)
                    uploaddata.write(data);
            }
        } catch (Exception e) {
        }
        // Any exception ends encoding silently. The result holds whatever was written before it,
        // possibly a partial entry.
        return uploaddata.toByteArray();
    }

    /**
     * Decodes entries written by {@link #encodeEntries(Vector)}; returns null if there are none.
     */
    public static TypedBuffer[] decodeEntries(byte[] data) {
        // Stays null for null or empty input, or when no entry is decoded.
        TypedBuffer[] entry = null;
        if (data == null || data.length == 0)
            return entry;
        Vector entryvT = new Vector();
        int offset = 0;
        while (data.length > offset) {
            TypedBuffer tb = new TypedBuffer();
            // A truncated header stops decoding. The partial entry is dropped and earlier entries
            // are kept.
            if (data.length - offset < 4)
                break;
            // entry key length
            int keysize = readInt(data, offset);
            offset += 4;
            // A key length must be non-negative and fit in the remaining bytes.
            if (keysize < 0 || keysize > data.length - offset)
                break;
            // entry type
            String key = new String(data, offset, keysize);
            offset += keysize;
            tb.setType(key);
            if (data.length - offset < 4)
                break;
            // entry data length
            int valuesize = readInt(data, offset);
            // a negative value size leaves the entry without data
            if (valuesize >= 0) {
                // entry data
                offset += 4;
                if (valuesize > data.length - offset) {
                    System.out.println("offset:" + offset + ";" + "data.length:" + data.length + "@" + new Date());
                    // An overlong data length is clamped to the bytes left: with 10 bytes
                    // remaining and a length of 50, the entry gets 10 bytes.
                    valuesize = data.length - offset;
                }
                byte[] value = new byte[valuesize];
                for (int i = 0; i < value.length; i++) {
                    try {
                        value[i] = data[offset++];
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("offset:" + offset + ";" + "data.length:" + data.length + "@" + new Date());
                        break;
                    }
                }
                tb.setData(value);
            }

            entryvT.addElement(tb);
        }

        if (entryvT.size() > 0) {
            entry = new TypedBuffer[entryvT.size()];
            for (int i = 0; i < entry.length; i++) {
                entry[i] = (TypedBuffer) entryvT.elementAt(i);
            }
        }

        return entry;
    }

    /**
     * Writes short value to given byte array at offset position.
     * 
     * @param dest
     *            -- destination byte array
     * @param value
     *            -- short value to write
     * @param offset
     *            -- index to write at
     */
    public static void writeShort(byte[] dest, int value, int offset) {
        // Low byte first. Bits above 16 are dropped.
        dest[offset++] = (byte) (value & 0xff);
        dest[offset] = (byte) ((value >> 8) & 0xff);
    }

    /**
     * Writes int value to given byte array at offset position.
     * 
     * @param dest
     *            -- destination byte array.
     * @param value
     *            -- int value to write
     * @param offset
     *            -- index to write at.
     */
    public static void writeInt(byte[] dest, int value, int offset) {
        // Low byte first, and offset + 3 must be in range.
        dest[offset++] = (byte) (value & 0xff);
        dest[offset++] = (byte) ((value >> 8) & 0xff);
        dest[offset++] = (byte) ((value >> 16) & 0xff);
        dest[offset] = (byte) ((value >> 24) & 0xff);
    }
}
