package com.fenvovel.comm;

import com.fenvovel.io.Decompressor;
import com.fenvovel.io.ResourceLoader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class provides methods that read fields from a stream.
 */
abstract class ByteStreams {
  /**
   * This static method reads all the content
   * @param inStream - input stream
   * @param buffer - buffer to read
   * @param off - offset in buffer from which to read
   * @param len - length of data to read
   * @return int - number of bytes read
   * @throws IOException i/o exception while reading
   */
  public static int readFully(final InputStream inStream,
      final byte[] buffer,
      int off,
      final int len)
      throws IOException {
    int totalRead = 0;
    // loop until len bytes are read or the stream ends
    while (totalRead < len) {

      // read in chunks of at most 32 KB
      int nextReadLen = len - totalRead;
      final int optimumReadLen = 32 * 1024;
      if (nextReadLen > optimumReadLen) {
        nextReadLen = optimumReadLen;
      }

      int readCount = inStream.read(buffer, off, nextReadLen);
      if (readCount < 0) {
        break;
      }

      totalRead += readCount;
      off += readCount;
    }

    return totalRead;
  }

  /**
   * This method decompresses content.
   * @param compressedBuffer - buffer that stores compressed contents.
   * @param unCompressedLen - length of uncompressed contents
   * @param loader - ResourceLoader object
   * @return buffer - byte array
   * @throws java.io.IOException i/o exception in reading data
   */
  public static byte[] decodeWith(final byte[] compressedBuffer,
                                  final int unCompressedLen,
                                  final ResourceLoader loader)
          throws IOException {

    byte[] out = new byte[unCompressedLen];
    ByteArrayInputStream inputStream = null;
    Decompressor decompressor = null;
    inputStream = new ByteArrayInputStream(compressedBuffer);
    decompressor = loader.createDecompressor(inputStream);

    // now read all of the decompressed bytes into out
    int bytesRead = 0;
    int offset = 0;

    while (offset < out.length) {
      bytesRead = decompressor.read(out, offset, out.length - offset);

      if (bytesRead < 0) {
        // -1 means end of stream reached.
        break;
      }

      offset += bytesRead;
    }

    if (decompressor != null) {
      decompressor.close();
    }
    if (inputStream != null) {
      inputStream.close();
    }

    return out;
  }

}
