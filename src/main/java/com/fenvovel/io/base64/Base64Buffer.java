package com.fenvovel.io.base64;

/**
 * Holds the bytes that {@link Base64InputStream} has decoded and not yet handed out. Decoding
 * writes straight into the reader's array when it was offered by useDirect and is large enough.
 */
class Base64Buffer {

    private static final int GROWTH = 8192;

    private byte[] out;
    private int readPos;
    private int pos;
    private int limit;

    private int bits;
    private int sextets;
    private boolean eof;

    boolean hasData() {
        return out != null && pos > readPos;
    }

    /** Decodes the next bytes into the reader's own array, as far as they fit. */
    void useDirect(byte[] b, int off, int len) {
        if (out == null) {
            out = b;
            readPos = off;
            pos = off;
            limit = off + len;
        }
    }

    /**
     * Decodes MIME base64 (RFC 2045): line breaks and any other byte outside the alphabet are
     * skipped. A negative length marks the end of the input.
     */
    void appendMime(byte[] in, int off, int len) {
        decode(in, off, len);
    }

    /** Decodes plain base64; whitespace between the groups is skipped as well. */
    void appendRaw(byte[] in, int off, int len) {
        decode(in, off, len);
    }

    private void decode(byte[] in, int off, int len) {
        if (eof) {
            return;
        }
        if (len < 0) {
            finish();
            return;
        }
        ensure(len * 3 / 4 + 3);
        for (int i = off; i < off + len; i++) {
            int c = in[i];
            if (c == '=') {
                finish();
                return;
            }
            int value = valueOf(c);
            if (value < 0) {
                continue;
            }
            bits = (bits << 6) | value;
            if (++sextets == 4) {
                out[pos++] = (byte) (bits >> 16);
                out[pos++] = (byte) (bits >> 8);
                out[pos++] = (byte) bits;
                bits = 0;
                sextets = 0;
            }
        }
    }

    /** Writes out an incomplete last group: two sextets give one byte, three give two. */
    private void finish() {
        eof = true;
        ensure(2);
        if (sextets == 2) {
            out[pos++] = (byte) (bits >> 4);
        } else if (sextets == 3) {
            out[pos++] = (byte) (bits >> 10);
            out[pos++] = (byte) (bits >> 2);
        }
        sextets = 0;
    }

    private void ensure(int free) {
        if (out != null && pos + free <= limit) {
            return;
        }
        int held = out == null ? 0 : pos - readPos;
        byte[] bigger = new byte[held + Math.max(free, GROWTH)];
        if (held > 0) {
            System.arraycopy(out, readPos, bigger, 0, held);
        }
        out = bigger;
        readPos = 0;
        pos = held;
        limit = bigger.length;
    }

    /**
     * Hands out up to len decoded bytes. Returns 0 while nothing is decoded yet and -1 once the
     * input has ended and everything was handed out.
     */
    int readFrom(byte[] b, int off, int len) {
        if (out == null) {
            return eof ? -1 : 0;
        }
        int n;
        if (out == b && readPos == off) {
            n = pos - readPos;
            out = null;
        } else {
            n = Math.min(pos - readPos, len);
            System.arraycopy(out, readPos, b, off, n);
            readPos += n;
            if (readPos >= pos) {
                out = null;
            }
        }
        return n == 0 && eof ? -1 : n;
    }

    private static int valueOf(int c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        if (c == '+' || c == '-') {
            return 62;
        }
        if (c == '/' || c == '_') {
            return 63;
        }
        return -1;
    }
}
