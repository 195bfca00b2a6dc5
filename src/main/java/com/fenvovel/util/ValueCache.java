/*
 * Boxes primitives, returning shared preallocated Byte, Integer and Long objects for -128 to 127
 * and new objects outside that range.
 */
package com.fenvovel.util;

public class ValueCache {
    
    static final Integer[] INTEGER_CACHE;
    static final Long[] LONG_CACHE;
    static final Byte[] BYTE_CACHE;

    static {
        // Entry i holds the value i - 128, so index 0 is -128 and index 255 is 127.
        INTEGER_CACHE = new Integer[256];
        for (int i = 0; i < INTEGER_CACHE.length; i++) {
            INTEGER_CACHE[i] = new Integer(i - 128);
        }
        LONG_CACHE = new Long[256];
        for (int i = 0; i < LONG_CACHE.length; i++) {
            LONG_CACHE[i] = new Long(i - 128);
        }
        BYTE_CACHE = new Byte[256];
        for (int i = 0; i < BYTE_CACHE.length; i++) {
            BYTE_CACHE[i] = new Byte((byte)(i - 128));
        }
    }
    
    public static Boolean boxBoolean(boolean value)
    {
        return (value) ? Boolean.TRUE : Boolean.FALSE;
    }

    public static Byte boxByte(byte value)
    {
        // Every byte value is in range, so it always hits the cache; -128 maps to index 0.
        return BYTE_CACHE[value + 128];
    }

    public static Integer boxInt(int value)
    {
        // For example, 5 returns entry 133, while 200 gets a new Integer.
        if (value >= -128 && value <= 127)
            return INTEGER_CACHE[value + 128];
        return new Integer(value);
    }

    public static Long boxLong(long value)
    {
        // The range check runs first, so the cast to int cannot lose bits.
        if (value >= -128 && value <= 127)
            return LONG_CACHE[((int)value) + 128];
        return new Long(value);
    }

}
