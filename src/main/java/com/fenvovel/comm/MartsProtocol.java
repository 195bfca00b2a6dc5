package com.fenvovel.comm;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.logger.Logger;
import com.fenvovel.network.HttpConnection;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This abstract class provides protocol support methods for MARTS service.
 */
abstract class MartsProtocol {

  /**
   * This method reads all the content
   * @param inStream - input stream
   * @param buffer - buffer to read
   * @param off - offset in buffer from which to read
   * @param len - length of data to read
   * @return int - number of bytes read
   * @throws IOException i/o exception while reading
   */
  protected static int readFully(InputStream inStream, byte[] buffer,
      int off, int len) throws IOException {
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
   * This method reads a four byte unsigned integer, most significant byte
   * first, from a byte array.
   * @param buffer - byte array to read from
   * @param off - offset in the array
   * @return int - integer value read, or -1 if the array is too short
   */
  private static int readLittleEndianInt(final byte[] buffer, int off) {
    if (buffer == null || (off + 4) > buffer.length) {
      return -1;
    }
    int retVal = 0;
    for (int i = 3, j = 0; i >= 0; i--, j++) {
      int tmp = buffer[i + off];
      if (tmp < 0) {
        tmp += 128;
        tmp |= 0x80;
      }
      retVal |= tmp << (8 * j);
    }
    return retVal;
  }

  /**
   * This method writes the content to output stream.
   * @param outputStream - output stream
   * @param content - content to write
   * @throws IOException i/o exception writing to stream
   */
  private static void writeFrame(final OutputStream outputStream, final byte[] content)
      throws IOException {

    // Write first 4 bytes: content length with 0x03 in the high byte,
    // least significant byte first
    int len = 0x3000000 | content.length;
    for (int i = 0; i < 4; i++) {
      outputStream.write(len & 0xff);
      len >>= 8;
    }

    //Write second 8 bytes as a timestamp
    long timestamp = System.currentTimeMillis();
    for (int i = 0; i < 8; i++) {
      outputStream.write((int) timestamp & 0xff);
      timestamp >>= 8;
    }

    //Write content
    outputStream.write(content);
    outputStream.flush();
  }

  /**
   * This method sends a marts request through specified connection.
   *
   * @param connection - HttpConnection
   * @param job - RequestJob object
   * @param streamHandler - stream handler
   * @return boolean - success or failure in sending request
   */
  public static boolean sendRequest(final HttpConnection connection,
      final RequestJob job,
      final StreamHandler streamHandler) {
    return !job.config.useHttp? sendFramed(connection, job, streamHandler)
        :  sendOverHttp(connection, job, streamHandler);
  }

  /**
   * This method reads the body of a response.
   * @param inputStream - input stream positioned after the length header
   * @param bl - body length
   * @param job - request job
   * @return true or false
   * @throws IOException i/o exception while reading
   */
  protected static boolean readBody(final InputStream inputStream,
      final int bl, final RequestJob job)
      throws IOException {

    if (bl < 0) {
      return false;
    }
    int totalRead = 4;
    // read body
    byte[] body = new byte[4];
    int readCount = ByteStreams.readFully(inputStream, body, 0, 4);
    if (readCount == -1) {
      return false;
    }
    int serverEncoding = FixedPointTrig.readIntLE(body, 0);
    boolean hasServerEncoding =
        (serverEncoding == 983276846
        || serverEncoding == 983276847);
    boolean isContinous = (serverEncoding == 983276845);
    boolean isCompressAndContinuous =
        (serverEncoding == 983276846);
    if (isContinous || isCompressAndContinuous) {
      ////
      // deal with continuous
      ////
      while (totalRead < bl && !job.info.cancelled) {
        // read each entity len
        byte[] lenArray = new byte[4];
        readCount = ByteStreams.readFully(inputStream, lenArray, 0, 4);
        if (readCount == -1) {
          return false;
        }
        int len = FixedPointTrig.readIntLE(lenArray, 0);
        totalRead += 4;
        if (len > 0) {
          int decompressedLen = 0;
          if (hasServerEncoding) {
            readCount = ByteStreams.readFully(inputStream, lenArray, 0, 4);
            if (readCount == -1) {
              return false;
            }
            totalRead += 4;
            decompressedLen = FixedPointTrig.readIntLE(lenArray, 0);
            if (decompressedLen < 0) {
              return false;
            }
          }
          if (len > bl - totalRead) {
            return false;
          }
          // read entity
          byte[] bodyArray = new byte[len];
          readCount = ByteStreams.readFully(inputStream, bodyArray, 0, len);
          if (readCount == -1) {
            return false;
          }
          totalRead += len;
          // decompress the content
          if (hasServerEncoding) {
            bodyArray = ByteStreams.decodeWith(bodyArray, decompressedLen,
                job.networkClient.loader);
          }
          if (job.info.cancelled) {
            return false;
          }
          job.info.data = bodyArray;
          // if cancelled, stop
          if (job.info.cancelled) {
            return false;
          }
          if (job.listener != null) {
              if (Logger.debugEnabled || Logger.traceEnabled) {
                  Logger.log(0,
                          MartsProtocol.class.getName(), "", null,
                        new Object[]{"marts_handle_child",job.info},true);
               }
              job.listener.onDataReceived(
                  job.info);
          }
        }
      }
    } else {
      ////
      // deal with monoblock
      ////
      byte[] bodyArray = null;
      if (hasServerEncoding) {
        //  compressed
        // read memory for len
        byte[] lenArray = new byte[4];
        readCount = ByteStreams.readFully(inputStream, lenArray, 0, 4);
        if (readCount == -1) {
          return false;
        }
        int decompressedLen = FixedPointTrig.readIntLE(lenArray, 0);
        if (decompressedLen < 0 || bl < 8) {
          return false;
        }
        // read entity
        byte[] entityArray = new byte[bl - 8];
        readCount = ByteStreams.readFully(inputStream, entityArray, 0,
            bl - 8);
        if (readCount == -1) {
          return false;
        }
        bodyArray = ByteStreams.decodeWith(entityArray, decompressedLen,
            job.networkClient.loader);
      } else {
        if (bl < readCount) {
          return false;
        }
        bodyArray = new byte[bl];
        System.arraycopy(body, 0, bodyArray, 0, readCount);
        readCount = ByteStreams.readFully(inputStream, bodyArray, readCount,
            bl - readCount);
        if (readCount == -1) {
          return false;
        }
      }
      job.info.data = bodyArray;
      // if cancelled, stop
      if (job.info.cancelled) {
        return false;
      }

      // notify the listener that the response has been read
      if (job.listener != null) {
          if (Logger.debugEnabled) {
              Logger.log(0,
                      MartsProtocol.class.getName(), "", null,
                      new Object[]{"marts_handle_child",job.info},true);
           }
        job.listener.onDataReceived(
            job.info);
      }
    }
    if (job.info.cancelled) {
      return false;
    }
    return true;
  }

  /**
   * This method reads the length header and then the body.
   * @param inputStream - input stream
   * @param job - request job
   * @return boolean - success or failure
   * @throws IOException i/o exception while reading
   */
  protected static boolean readResponse(final InputStream inputStream,
                                        final RequestJob job)
          throws IOException {

    // read head
    byte[] head = new byte[4];
    int readCount = ByteStreams.readFully(inputStream, head, 0, 4);
    if (readCount != 4) {
      return false;
    }
    // get body length
    int bl = FixedPointTrig.readIntLE(head, 0);

    return readBody(inputStream, bl, job);
  }

  /**
   * This method sends request over HTTP.
   * @param httpConnection - HttpConnection
   * @param job - RequestJob
   * @param streamHandler - StreamHandler
   * @return boolean - success or failure of request sending
   */
  private static boolean sendOverHttp(final HttpConnection httpConnection,
      final RequestJob job,
      final StreamHandler streamHandler) {
    try {
      job.info.type = 2; // sending
      job.notifyState();
      if (job.info.cancelled) {
        return false;
      }

      OutputStream outputStream = httpConnection.openOutputStream();
      job.outputStream = outputStream;
      if (job.info.body != null) {
        int contentLen = job.info.body.length;
        final String path = "/" + job.config.path;
        String headerString =
            "POST " + path + " HTTP/1.1\n"
            + "Host: " + job.config.host + "\n"
            + "Content-Length: " + contentLen + "\n\n";
        outputStream.write(headerString.getBytes());
        outputStream.write(job.info.body);
      } else if (streamHandler != null) {
        if (!streamHandler.writeBody(outputStream, job.info, job.listener)) {
          return false;
        }
      }
    } catch (Throwable x) {
      Logger.error(MartsProtocol.class.getName(), x);
      job.info.status = 12; // send failed
      job.info.errorMessage = x.getMessage();
      return false;
    }

    try {
      if (job.info.cancelled) {
        return false;
      }
      job.info.type = 3; // receiving
      job.notifyState();
      InputStream inputStream = httpConnection.openInputStream();
      if (inputStream != null) {
        job.inputStream = inputStream;
        job.info.type = 4; // parsing
        job.notifyState();
        try {
          if (streamHandler != null) {
            if (Logger.debugEnabled || Logger.traceEnabled) {
              byte[] resultInByteArray = ResourceLoader.readFully(inputStream);
              ByteArrayInputStream is = new ByteArrayInputStream(resultInByteArray);
              Logger.log(0,
                      MartsProtocol.class.getName(), "", null,
                    new Object[]{"marts_stream_handler_receive",is,new Long(-1L),job.info},true);
                inputStream = new ByteArrayInputStream(resultInByteArray);
            }
            return streamHandler.readBody(inputStream, -1L, job.info, job.listener);
          }

          return readHttpResponse(inputStream, job);

        } catch (Throwable x) {
          Logger.error(MartsProtocol.class.getName(), x);
          job.info.status = 14; // receive failed
          job.info.errorMessage = x.getMessage();
          return false;
        }
      } else {
          job.info.status = 3; // no input stream
          job.info.errorMessage = httpConnection.toString();
          return true;
      }
    } catch (Throwable x) {
      Logger.error(MartsProtocol.class.getName(), x);
      job.info.status = 13;
      job.info.errorMessage = x.getMessage();
      return false;
    }
  }

  /**
   * This method reads the HTTP header and then the body.
   * @param inputStream - input stream
   * @param job - request job
   * @return boolean - success or failure of reading response
   * @throws IOException i/o exception
   */
  private static boolean readHttpResponse(final InputStream inputStream,
                                          final RequestJob job)
          throws IOException {
    String responseCodeMark = "200 OK";
    String lengthMark = "Content-Length:";
    StringBuffer header = new StringBuffer();
    int nextByte;
    int newlines = 0;
    int headerLen = 0;
    int match = 0;

    //look for the length subsequence
    boolean lengthFound = false;

    StringBuffer lengthDigits = new StringBuffer();
    boolean foundContent = false;
    // set at the first character after the length's digits; later digits are not part of it
    boolean lengthDone = false;
    while (true) {
      nextByte = inputStream.read();
      if (nextByte < 0) { // end of stream reached?
        return false;
      }
      char inChar = (char) nextByte;
      ++headerLen;
      header = header.append(inChar);
      if (!lengthFound) {
        if (inChar == lengthMark.charAt(match)) {
          match++;
        } else {
          match = 0;
        }
        if (match == lengthMark.length()) {
          lengthFound = true;
        }
      } else {
        if (Character.isDigit(inChar) && !lengthDone) {
          lengthDigits.append(inChar);
          foundContent = true;
        } else if (foundContent) {
          lengthDone = true;
          if (nextByte == '\n') {
            newlines++;
          } else if (nextByte == '\r') {
            // don't change counter
          } else {
            newlines = 0;
          }
          if (newlines == 2) { // two consecutive line separators
            // we've found the end of the header
            break;
          }
        }
      }
    }

    if (!(header.toString().indexOf(responseCodeMark) != -1)) {
      return false;
    }

    String bl = lengthDigits.toString().trim();

    // now read the body, using the header's content length
    return readBody(inputStream, Integer.parseInt(bl), job);
  }

  /**
   * This method sends request over framed connection.
   * @param httpConnection - HttpConnection object
   * @param job - RequestJob object
   * @param streamHandler - StreamHandler object
   * @return boolean - success or failure of request sending
   */
  private static boolean sendFramed(final HttpConnection httpConnection,
                                    final RequestJob job,
                                    final StreamHandler streamHandler) {
    try {
      job.info.type = 2; // sending
      job.notifyState();

      if (job.info.cancelled) {
        return false;
      }

      OutputStream outputStream = httpConnection.openOutputStream();
      job.outputStream = outputStream;
      job.reusable = true;

      if (job.info.body != null) {
        writeFrame(outputStream, job.info.body);
      } else if (streamHandler != null) {
        if (!streamHandler.writeBody(outputStream, job.info, job.listener)) {
          return false;
        }
      }
    } catch (Throwable x) {
      Logger.error(MartsProtocol.class.getName(), x);
      job.reusable = false;
      job.closeStreams();
      job.info.status = 12; // send failed
      job.info.errorMessage = x.getMessage();
      job.info.exception = x;
      return false;
    }

    try {
      if (job.info.cancelled) {
        return false;
      }
      job.info.type = 3; // receiving
      job.notifyState();
      InputStream inputStream = httpConnection.openInputStream();
      if (inputStream != null) {
        job.inputStream = inputStream;
        job.info.type = 4; // parsing
        job.notifyState();

        try {
          if (streamHandler != null) {
            if (Logger.debugEnabled || Logger.traceEnabled) {
              byte[] head = new byte[4];
              readFully(inputStream, head, 0, 4);
              int bl = readLittleEndianInt(head, 0);
              if (bl < 0 || bl > Integer.MAX_VALUE - 4) {
                throw new IOException("invalid frame length: " + bl);
              }
              // read entity
              byte[] bodyArray = new byte[bl];
              readFully(inputStream, bodyArray, 0, bl);
              byte[] resultInByteArray = new byte[bl + 4];
              System.arraycopy(head, 0, resultInByteArray, 0, head.length);
              System.arraycopy(bodyArray, 0, resultInByteArray, head.length,
                  bodyArray.length);
              ByteArrayInputStream is = new ByteArrayInputStream(resultInByteArray);
                Logger.log(0,
                        MartsProtocol.class.getName(), "", null,
                      new Object[]{"marts_stream_handler_receive",is,new Long(-1L),job.info},true);
              inputStream = new ByteArrayInputStream(resultInByteArray);
            }
            return streamHandler.readBody(inputStream, -1L, job.info, job.listener);
          }

          return readResponse(inputStream, job);

        } catch (Throwable x) {
          Logger.error(MartsProtocol.class.getName(), x);
          job.reusable = false;
          job.info.status = 14; // receive failed
          job.info.errorMessage = x.getMessage();
          job.info.exception = x;
          return false;
        }
      } else {
          job.info.status = 3; // no input stream
          job.info.errorMessage = httpConnection.toString();
          return true;
      }
    } catch (Throwable x) {
      Logger.error(MartsProtocol.class.getName(), x);
      job.reusable = false;
      job.closeStreams();
      job.info.status = 13;
      job.info.errorMessage = x.getMessage();
      job.info.exception = x;
      return false;
    }
  }
}
