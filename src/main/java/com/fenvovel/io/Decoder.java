package com.fenvovel.io;

import java.io.IOException;

/**
 * Source of decoded bytes, read one at a time; -1 marks the end of the data.
 */
public interface Decoder {

    /**
     * Reads one byte of decoded data and increases the seek pointer.
     *
     * @return the byte read from the resource or <code>-1</code> if EOF is reached.
     *
     * @throws IOException in case of parse errors.
     */
    public int read() throws IOException;

}
