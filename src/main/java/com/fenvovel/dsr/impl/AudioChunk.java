/*
 * A range of a byte array, held by reference without copying.
 */
package com.fenvovel.dsr.impl;

class AudioChunk {
    byte[] data;

    int offset;

    int length;

    AudioChunk(byte[] buf, int off, int len) {
        data = buf;
        offset = off;
        length = len;
    }
}
