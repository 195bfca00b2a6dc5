/*
 * Decoding InputStream that pulls raw chunks from a source stream into a Base64Buffer and hands
 * out bytes from it. Both read methods go through read(byte[], int, int). That method refills the
 * buffer from the source only when the buffer reports no data. It picks MIME or raw appending by
 * the mode fixed at construction, then copies bytes out with readFrom.
 */
package com.fenvovel.io.base64;

import com.fenvovel.io.Decoder;

import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends InputStream implements Decoder {

    private final byte[] singleByte = new byte[1];

    protected InputStream source;

    private final boolean mimeMode;

    private final Base64Buffer buffer;

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC METHODS
    //
    ///////////////////////////////////////////////////////////////////////////////////////

    public Base64InputStream(final InputStream in) {
        // Defaults to non-MIME mode, which reads source chunks of 8192 bytes instead of 4096.
        this(in, false);
    }

    public Base64InputStream(final InputStream in, final boolean isMime) {
        source = in;
        mimeMode = isMime;

        buffer = new Base64Buffer();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        int i;
        // Calls the array read until it returns a non-zero count, so a pass that yields zero bytes
        // is never taken for end of stream.
        while ((i = this.read(this.singleByte, 0, 1)) == 0) {
            // loop till valid input
        }
        // Maps the signed byte to 0..255, so -1 becomes 255, and maps any negative count to -1.
        return (i > 0) ? (this.singleByte[0] < 0 ? this.singleByte[0] + 256 : this.singleByte[0]) : -1;
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        if (off < 0 || len < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (off > b.length || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }

        if (len == 0) {
            return 0;
        }

        // A refill happens only when the buffer is empty; if the source returned bytes and the
        // caller asked for its whole array, useDirect is handed the caller's array before
        // appending.
        if (!buffer.hasData()) {
            final byte[] received = new byte[mimeMode ? 4096 : 8192];
            final int receivedLen = source.read(received);
            if (receivedLen > 0 && b.length == len) {
                buffer.useDirect(b, off, len);
            }

            if (mimeMode) {
                buffer.appendMime(received, 0, receivedLen);
            }
            else {
                buffer.appendRaw(received, 0, receivedLen);
            }
        }

        return buffer.readFrom(b, off, len);
    }
}
