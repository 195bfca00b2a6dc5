/*
 * Turns one received frame into 160 PCM samples. decodeMode reads the header byte, clears a
 * 57-entry parameter array and, for a SID or speech frame whose buffer is long enough, adds
 * weighted bits into it from per-type order tables. It reports the received frame type, the SID
 * mode and the quality bit through one-element arrays. decodeFrame applies bad-frame and no-data
 * rules using the previous mode and frame type kept in DecoderState. It then either writes a fixed
 * homing pattern or calls decode on the shared context, and homing detection resets that context
 * and sets status for the next call.
 */
package com.fenvovel.dsr.amr.endpointor;

/*
 * FrameDecoder - decoding of AMR frames
 */
public class FrameDecoder extends DecoderTables {

    /*
     * Unpacks one encoded frame into the parameter array isf.
     * rb           encoded frame, header byte first
     * rbmode       out: received frame type (0 speech, 3 unsupported, 4/5 SID, 7 no data)
     * rbFrameType  out: mode indication carried by a SID frame
     * rbqf         out: quality bit of the header
     * returns the frame type index from the header
     */
    public static int decodeMode(
            short isf[], int offset,
            byte rb[], int rbOffset,
            int rbmode[], int offsetRbmode,
            int rbFrameType[], int offsetRbFrameType,
            short rbqf[], int offsetRbqf
    ) {

        int j,
                rbR,
                frameType;

        // clear the parameter array
        fill(isf, 0, (short) 0, 57);

        // Bit 2 of the header is the quality bit and bits 3 to 6 are the type index, so a header
        // of 0x3C gives quality 1 and type 7.
        rbqf[offsetRbqf] = (short) ((rb[rbOffset] >> 2) & 1);
        // frame type index from the header byte
        frameType = (rb[rbOffset] >> 3) & 15;

        // curFrame walks the payload bytes that follow the header.
        int curFrame = rbOffset + 1;

        // each bit set in the stream adds its weight to the parameter named by the order table
        if (frameType == 8 && hasFrameBytes(rb, rbOffset, 35)) //SID
        {
            // tr advances two entries per bit because each table pair is a parameter index
            // followed by the weight to add.
            int tr = 0;
            for (j = 1; j < 36; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderSid[tr]] += bitOrderSid[tr + 1];
                }
                tr += 2;

                // After each of a byte's first seven bits the byte is shifted left in place so the
                // next bit is on top; after the eighth the cursor moves on. This changes the
                // contents of the caller's rb.
                if (j % 8 != 0)
                {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }

            // After 35 bits curFrame is rbOffset + 5 with three bits already shifted out, so the
            // top bit is the 36th payload bit: clear gives type 4, set gives type 5.
            rbmode[offsetRbmode] = 4;
            if ((rb[curFrame] & 128) != 0) {
                rbmode[offsetRbmode] = 5;
            }

            //Get the mode from the next three bits and swap the top and bottom bits
            rbR = (rb[curFrame] >> 4) & 7;
            // Reverses the three bits: 1 (001) becomes 4 (100), 6 (110) becomes 3 (011), 2 stays
            // 2.
            rbFrameType[offsetRbFrameType] = (rbR & 1) << 2 | (rbR & 2) | (rbR & 4) >> 2;
        } else if (frameType == 15) {
            // Index 15 carries no payload and leaves isf cleared.
            rbmode[offsetRbmode] = 7;
        } else if (frameType == 0 && hasFrameBytes(rb, rbOffset, 95)) {
            int tr = 0;
            for (j = 1; j < 96; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderMode0[tr]] += bitOrderMode0[tr + 1];
                }
                tr += 2;
                if (j % 8 != 0) {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }
            // Every speech mode reports received type 0; the mode itself is the returned index.
            rbmode[offsetRbmode] = 0;
        } else if (frameType == 1 && hasFrameBytes(rb, rbOffset, 103)) {
            int tr = 0;
            for (j = 1; j < 104; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderMode1[tr]] += bitOrderMode1[tr + 1];
                }
                tr += 2;
                if (j % 8 != 0) {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }
            rbmode[offsetRbmode] = 0;
        } else if (frameType == 2 && hasFrameBytes(rb, rbOffset, 118)) {
            int tr = 0;
            for (j = 1; j < 119; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderMode2[tr]] += bitOrderMode2[tr + 1];
                }
                tr += 2;
                if (j % 8 != 0) {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }
            rbmode[offsetRbmode] = 0;
        } else if (frameType == 3 && hasFrameBytes(rb, rbOffset, 134)) {
            int tr = 0;
            for (j = 1; j < 135; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderMode3[tr]] += bitOrderMode3[tr + 1];
                }
                tr += 2;

                if (j % 8 != 0) {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }
            rbmode[offsetRbmode] = 0;
        } else if (frameType == 4 && hasFrameBytes(rb, rbOffset, 148)) {

            int tr = 0;
            for (j = 1; j < 149; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderMode4[tr]] += bitOrderMode4[tr + 1];
                }
                tr += 2;

                if (j % 8 != 0) {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }
            rbmode[offsetRbmode] = 0;
        } else if (frameType == 5 && hasFrameBytes(rb, rbOffset, 159)) {
            int tr = 0;
            for (j = 1; j < 160; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderMode5[tr]] += bitOrderMode5[tr + 1];
                }
                tr += 2;
                if (j % 8 != 0) {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }
            rbmode[offsetRbmode] = 0;
        } else if (frameType == 6 && hasFrameBytes(rb, rbOffset, 204)) {
            int tr = 0;
            for (j = 1; j < 205; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderMode6[tr]] += bitOrderMode6[tr + 1];
                }
                tr += 2;
                if (j % 8 != 0) {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }
            rbmode[offsetRbmode] = 0;
        } else if (frameType == 7 && hasFrameBytes(rb, rbOffset, 244)) {
            int tr = 0;
            for (j = 1; j < 245; j++)
            {
                if ((rb[curFrame] & 128) != 0) {
                    isf[bitOrderMode7[tr]] += bitOrderMode7[tr + 1];
                }
                tr += 2;

                if (j % 8 != 0) {
                    rb[curFrame] = (byte) (rb[curFrame] << 1);
                } else {
                    curFrame++;
                }
            }
            rbmode[offsetRbmode] = 0;
        } else {
            // Reached for indexes 9 to 14 and for any known index whose buffer is too short; the
            // returned frameType still reflects the header.
            rbmode[offsetRbmode] = 3;
        }

        return frameType;
    }

    /*
     * Whether rb holds the header byte and the bytes read for the given number of frame bits.
     */
    private static boolean hasFrameBytes(byte rb[], int rbOffset, int bits) {
        // Needs the header plus bits / 8 + 1 payload bytes. For 95 bits that is 13 bytes from
        // rbOffset, covering the 12 payload bytes the loop reads; none of the bit counts used is a
        // multiple of 8.
        return rb.length - rbOffset >= 2 + bits / 8;
    }

    /**
     * Status starts at 1, so the first frame gets the short homing prefix check.
     */
    public static DecoderState createState() {
        DecoderState amr = new DecoderState();
        amr.context = createContext();
        resetState(amr);
        return amr;
    }

    /**
     * Sets status to 1 and the previous frame type and mode to 0; the coder context is not
     * touched.
     */
    public static void resetState(DecoderState amr) {
        amr.status = 1;
        amr.errorCount = 0;
        amr.mode = 0;
    }

    /*
     * Decodes one frame into 160 PCM samples at out[offset].
     * forcedMode 0 takes the bad frame flag from the quality bit, 1 marks the frame as bad.
     */
    public static void decodeFrame(
            DecoderState amr,
            byte bs[], int bitStreamOffset,
            short out[], int offset,
            int forcedMode
    ) {
        // isp receives the received frame type from decodeMode and is then rewritten by the
        // bad-frame rules before decode sees it.
        int isp[] = new int[1];

        int mode;
        int frameType[] = new int[1];
        short isf[] = new short[57];

        short curError[] = new short[1];

        int n;
        mode = decodeMode(isf, 0, bs, bitStreamOffset, isp, 0, frameType, 0, curError, 0);

        // With forcedMode 0, quality bit 1 gives 0 and quality bit 0 gives 1. Any value other than
        // 1 afterwards takes the good-frame path.
        if (forcedMode == 0) {
            forcedMode = 1 - curError[0];
        }

        if (forcedMode == 1) {
            // bad frame
            if (mode <= 7) {
                isp[0] = 3;
            } else if (isp[0] != 7) {
                isp[0] = 6;
                //set the mode to the last mode we decoded
                mode = amr.mode;
            }
        } else {
            // SID frames use the mode carried in their payload; no-data frames reuse the previous
            // mode.
            if (isp[0] == 4 || isp[0] == 5) {
                // SID frame: use the mode it carries
                mode = frameType[0];
            } else if (isp[0] == 7) {
                mode = amr.mode;
            }
            if (isp[0] == 3) {
                mode = amr.mode;
                // errorCount holds the previous frame's received type, stored at the end of this
                // method, so a type 3 frame that follows a type 4 to 7 frame becomes type 6.
                if (amr.errorCount >= 4)
                {
                    isp[0] = 6;
                }
            }
        }

        // after a homing frame, compare the first parameters with the homing pattern
        if (amr.status == 1)
        {
            short tmode[];
            int count;

            // Only the first count parameters are compared, 7 to 18 depending on mode. An unknown
            // mode gets a null table with count 0, so the loop is skipped and n stays 1.
            switch (mode)
            {
                case 0:
                    tmode = homingFrameMode0;
                    count = 7;
                    break;
                case 1:
                    tmode = homingFrameMode1;
                    count = 7;
                    break;
                case 2:
                    tmode = homingFrameMode2;
                    count = 7;
                    break;
                case 3:
                    tmode = homingFrameMode3;
                    count = 7;
                    break;
                case 4:
                    tmode = homingFrameMode4;
                    count = 7;
                    break;
                case 5:
                    tmode = homingFrameMode5;
                    count = 8;
                    break;
                case 6:
                    tmode = homingFrameMode6;
                    count = 12;
                    break;
                case 7:
                    tmode = homingFrameMode7;
                    count = 18;
                    break;
                default:
                    tmode = null;
                    count = 0;
                    break;
            }

            n = 1;

            for (int p = 0; p < count; p++)
            {
                // n ends at zero only if every compared parameter equals its table entry; the
                // first mismatch stops the loop with n nonzero.
                n = isf[p + 0] ^ tmode[p + 0];
                if (n != 0) {
                    break;
                }
            }
        } else {
            n = 1;
        }

        // Only one of the two homing checks runs per frame, because decode receives the context
        // and not amr, so status cannot change between them. When the prefix matched after a
        // homing frame, decode is skipped and 160 samples of 8 are written.
        if (n == 0 && amr.status != 0) {
            // repeated homing frame: output the homing pattern
            for (int i = 0; i < 160; i++) {
                out[i + offset] = 8;
            }
        } else {
            decode(amr.context, mode, isf, 0, isp[0], out, offset);
        }

        // otherwise compare the whole frame with the homing pattern
        if (amr.status == 0) {
            short tmode[];
            int count;

            switch (mode)
            {
                case 0:
                    tmode = homingFrameMode0;
                    count = 17;
                    break;
                case 1:
                    tmode = homingFrameMode1;
                    count = 19;
                    break;
                case 2:
                    tmode = homingFrameMode2;
                    count = 19;
                    break;
                case 3:
                    tmode = homingFrameMode3;
                    count = 19;
                    break;
                case 4:
                    tmode = homingFrameMode4;
                    count = 19;
                    break;
                case 5:
                    tmode = homingFrameMode5;
                    count = 23;
                    break;
                case 6:
                    tmode = homingFrameMode6;
                    count = 39;
                    break;
                case 7:
                    tmode = homingFrameMode7;
                    count = 57;
                    break;
                default:
                    tmode = null;
                    count = 0;
                    break;
            }

            for (int p = 0; p < count; p++)
            {
                n = isf[p + 0] ^ tmode[p + 0];
                if (n != 0) {
                    break;
                }
            }
        }

        // A match in either check resets the coder context and sets status to 1; a mismatch sets
        // status to 0.
        if (n == 0) {
            resetContext(amr.context);
        }

        amr.status = (n == 0) ? 1 : 0;
        // These become the previous-frame values that the next call reads.
        amr.errorCount = isp[0];
        amr.mode = mode;
    }
}
