/*
 * Contract for a closeable byte source read in chunks; GzipInputStream implements it over
 * java.util.zip.
 */
package com.fenvovel.io;

import java.io.IOException;

public interface Decompressor {

    public void close() throws IOException;

    public int read(byte[] buf, int off, int len) throws IOException;

}
