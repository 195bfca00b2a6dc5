package com.fenvovel.io.android;

import com.fenvovel.io.Decompressor;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Exposes GZIPInputStream as a Decompressor. The inherited read and close already satisfy the
 * interface, so no methods are added. A stream that is not valid gzip fails with IOException at
 * construction.
 */
class GzipInputStream extends GZIPInputStream implements Decompressor {

    /**
     * Creates a new GZIPInputStream with the specified buffer size.
     *
     * @param in the input stream
     * @param size the input buffer size
     * @throws IOException If an I/O error has occurred.
     * @throws IllegalArgumentException if size is &lt;= 0
     */
    public GzipInputStream(final InputStream in, final int size) throws IOException {
        super(in, size);
    }

    /**
     * Creates a new input stream with a default buffer size.
     *
     * @param in the input stream
     * @throws IOException If an I/O error has occurred.
     */
    public GzipInputStream(final InputStream in) throws IOException {
        super(in);
    }

}
