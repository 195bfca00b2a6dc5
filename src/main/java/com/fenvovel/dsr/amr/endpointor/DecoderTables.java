package com.fenvovel.dsr.amr.endpointor;

/*
 * DecoderTables - what FrameDecoder builds on: the bit order tables that unpack a frame into its
 * parameters, the homing frame patterns, and the decoding of the parameters into 160 samples.
 *
 * STAND-IN. The AMR standard's bit order tables, homing patterns and speech synthesis are not
 * reproduced here. What is kept is what FrameDecoder and the endpointer read from the code:
 * - each bit order table holds a (parameter index, weight) pair per frame bit: 35 bits for SID,
 *   95, 103, 118, 134, 148, 159, 204 and 244 bits for modes 0 to 7, spread over the number of
 *   parameters each mode has (17, 19, 19, 19, 19, 23, 39 and 57: the lengths of the full homing
 *   comparisons; the code gives none for SID, which takes 5), most significant bit first, in
 *   parameter order;
 * - the homing patterns have those lengths and hold -1, which no unpacked parameter equals, so
 *   no frame is taken for a homing frame;
 * - decode writes 160 samples whose level tells speech from silence as the endpointer needs it:
 *   a speech frame gives a level of 1000, comfort noise, bad and empty frames a level of 10.
 */
public class DecoderTables {

    static final int[] bitOrderSid = order(35, 5);
    static final int[] bitOrderMode0 = order(95, 17);
    static final int[] bitOrderMode1 = order(103, 19);
    static final int[] bitOrderMode2 = order(118, 19);
    static final int[] bitOrderMode3 = order(134, 19);
    static final int[] bitOrderMode4 = order(148, 19);
    static final int[] bitOrderMode5 = order(159, 23);
    static final int[] bitOrderMode6 = order(204, 39);
    static final int[] bitOrderMode7 = order(244, 57);

    static final short[] homingFrameMode0 = homing(17);
    static final short[] homingFrameMode1 = homing(19);
    static final short[] homingFrameMode2 = homing(19);
    static final short[] homingFrameMode3 = homing(19);
    static final short[] homingFrameMode4 = homing(19);
    static final short[] homingFrameMode5 = homing(23);
    static final short[] homingFrameMode6 = homing(39);
    static final short[] homingFrameMode7 = homing(57);

    /**
     * Spreads the bits over the parameters as evenly as possible, the first parameters taking
     * the extra bits; within a parameter the first bit weighs most.
     */
    private static int[] order(int bits, int params) {
        int[] table = new int[2 * bits];
        int t = 0;
        for (int p = 0; p < params; p++) {
            int width = bits / params + (p < bits % params ? 1 : 0);
            for (int b = width - 1; b >= 0; b--) {
                table[t++] = p;
                table[t++] = 1 << b;
            }
        }
        return table;
    }

    private static short[] homing(int length) {
        short[] pattern = new short[length];
        fill(pattern, 0, (short) -1, length);
        return pattern;
    }

    static void fill(short[] array, int offset, short value, int length) {
        for (int i = offset; i < offset + length; i++) {
            array[i] = value;
        }
    }

    static CoderContext createContext() {
        return new CoderContext();
    }

    /**
     * Drops what the context remembers of earlier frames.
     */
    static void resetContext(CoderContext context) {
        context.coder = new CoderState();
        context.filter = new FilterState();
        context.params = new FrameParams();
    }

    /**
     * Writes 160 samples at out[outOffset] for a frame of the given received type (0 speech,
     * 3 bad, 4/5 SID, 6 bad SID, 7 no data).
     */
    static void decode(CoderContext context, int mode, short[] params, int paramsOffset,
            int frameType, short[] out, int outOffset) {
        short level = (short) (frameType == 0 ? 1000 : 10);
        for (int i = 0; i < 160; i++) {
            out[outOffset + i] = (short) ((i & 1) == 0 ? level : -level);
        }
        context.coder.mode = mode;
        context.coder.sampleCount += 160;
    }
}
