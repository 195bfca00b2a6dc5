/*
 * Runs one POST request for a RequestJob over a StreamConnection and reports progress and results
 * through the job's Transaction, job.info. performRequest first writes the body, then checks the
 * response code. A 302 is re-sent to its location, and any other code except 200 fails. A 200 body
 * goes to the handler if one is given; otherwise it goes to the framed fixed-length reader or the
 * chunked reader. Both readers put each piece in job.info.data and call
 * job.listener.onDataReceived. Failures are recorded on job.info and signalled by returning false,
 * and job.info.cancelled is checked between steps.
 */
package com.fenvovel.comm;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.logger.Logger;
import com.fenvovel.network.StreamConnection;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class HttpTransport {
    /**
     * Writing and reading have separate catch blocks, so status shows where a Throwable arose: 12
     * while connecting or writing, 13 while getting the response or opening the input, 14 while
     * reading the body. A false writeBody, a short fixed-length read or a cancellation returns
     * false without setting a status.
     */
    public static boolean performRequest(StreamConnection connection, RequestJob job, StreamHandler handler) {
        try {
            // Cleared up front; it is set again only after the response headers have been read.
            job.info.chunked = false;
            // type is set to 2 here, to 3 before the response code is fetched and to 4 once the
            // input is open, and notifyState follows each change.
            job.info.type = 2;
            job.notifyState();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("isTnApp", "true");
            // Checked before the output stream is opened, so a cancelled job writes nothing.
            if (job.info.cancelled) {
                return false;
            }

            long openStart = System.currentTimeMillis();
            Logger.log(0, "Network Profiling", job.jobName + " -- " + "Start Open Connection :" + openStart);
            OutputStream outputStream = connection.openOutputStream();
            long writeStart = System.currentTimeMillis();
            Logger.log(0, "Network Profiling", job.jobName + " -- " + "  End Open Connection :" + writeStart + " , Elapse Time : " + (writeStart - openStart));
            job.outputStream = outputStream;
            Logger.log(0, "Network Profiling", job.jobName + " -- " + "Start Write Data :" + writeStart);
            // Preset body bytes take priority over the handler; with neither, no body is written.
            if (job.info.body != null) {
                outputStream.write(job.info.body);
            } else if (handler != null && !handler.writeBody(outputStream, job.info, job.listener)) {
                return false;
            }

            long writeEnd = System.currentTimeMillis();
            Logger.log(0, "Network Profiling", job.jobName + " -- " + "  End Write Data :" + writeEnd + " , Elapse Time : " + (writeEnd - writeStart));
        } catch (Throwable writeError) {
            Logger.logError(HttpTransport.class.getName(), writeError);
            job.info.status = 12;
            job.info.errorMessage = writeError.getMessage();
            job.info.exception = writeError;
            return false;
        }

        try {
            // Second cancellation check, after the body is written and before waiting for the
            // response.
            if (job.info.cancelled) {
                return false;
            }

            job.info.type = 3;
            job.notifyState();
            long readStart = System.currentTimeMillis();
            Logger.log(0, "Network Profiling", job.jobName + " -- " + "Start Read Data :" + readStart);
            int responseCode = connection.getResponseCode();
            long length = connection.getLength();
            Logger.log(0, "Network Profiling", job.jobName + " -- " + "Length : " + String.valueOf(length));
            // A 302 returns whatever job.sendRequest returns for the location header; every other
            // code except 200 records status 3 with the server's response message.
            if (responseCode != 200) {
                if (responseCode == 302) {
                    String location = connection.getHeaderField("location");
                    return job.sendRequest(location);
                }

                job.info.status = 3;
                job.info.errorMessage = connection.getResponseMessage();
                return false;
            }

            InputStream inputStream = connection.openInputStream();
            job.inputStream = inputStream;
            job.info.type = 4;
            job.notifyState();

            try {
                boolean chunked = false;

                try {
                    // Read in its own try, so a failure here only falls back to non-chunked rather
                    // than aborting the body read.
                    String chunkedHeader = connection.getHeaderField("tn-cs-chunked");
                    Logger.log(0, "Network Profiling", "chunked:" + chunkedHeader);
                    if (chunkedHeader != null) {
                        chunked = chunkedHeader.equalsIgnoreCase("true");
                    }
                } catch (Throwable headerError) {
                    Logger.logError(HttpTransport.class.getName(), headerError);
                    chunked = false;
                }

                job.info.chunked = chunked;
                boolean result;
                if (handler != null) {
                    // The body is buffered once so it can be logged, and the handler gets a new
                    // stream over the same bytes because the original is already consumed.
                    if (Logger.verboseEnabled || Logger.captureEnabled) {
                        byte[] content = ResourceLoader.readFully(inputStream);
                        ByteArrayInputStream capture = new ByteArrayInputStream(content);
                        Logger.logData(0, HttpTransport.class.getName(), "", null, new Object[]{"marts_stream_handler_receive", capture, new Long(length), job.info}, true);
                        inputStream = new ByteArrayInputStream(content);
                    }

                    result = handler.readBody(inputStream, length, job.info, job.listener);
                } else if (length >= 0L && !chunked) {
                    result = readFixedBody(inputStream, length, job);
                } else {
                    result = readChunkedBody(inputStream, job);
                }

                long readEnd = System.currentTimeMillis();
                Logger.log(0, "Network Profiling", job.jobName + " -- " + "  End Read Data :" + readEnd + " , Elapse Time : " + (readEnd - readStart));
                return result;
            } catch (Throwable bodyError) {
                Logger.logError(HttpTransport.class.getName(), bodyError);
                Logger.log(0, "Network Profiling", job.jobName + " -- " + "  Exception :" + bodyError);
                job.info.status = 14;
                job.info.errorMessage = bodyError.getMessage();
                job.info.exception = bodyError;
                return false;
            }
        } catch (Throwable readError) {
            Logger.logError(HttpTransport.class.getName(), readError);
            job.info.status = 13;
            job.info.errorMessage = readError.getMessage();
            job.info.exception = readError;
            return false;
        }
    }

    /**
     * Each chunk is a 4-byte total length, a 4-byte code and then total minus 4 data bytes, so a
     * length of 104 is followed by the code and 100 data bytes. A length of zero or less ends the
     * stream and returns true. After cancellation the chunk just read is dropped and the method
     * returns false. A short read or an unknown code throws.
     */
    private static boolean readChunkedBody(InputStream inputStream, RequestJob job) throws IOException {
        byte[] header = new byte[4];

        while (true) {
            int read = ByteStreams.readFully(inputStream, header, 0, 4);
            if (read != header.length) {
                throw new RuntimeException("read http streaming :: chunk length error [nRet = " + read + "]");
            }

            int chunkLength = FixedPointTrig.readIntLE(header, 0);
            if (chunkLength <= 0) {
                return true;
            }

            read = ByteStreams.readFully(inputStream, header, 0, 4);
            if (read != header.length) {
                throw new RuntimeException("read http streaming :: chunk response code error [nRet = " + read + "]");
            }

            // the chunk length includes the 4-byte response code
            chunkLength -= 4;
            // A declared length below 4 cannot hold the code; the message adds 4 back to show the
            // declared value.
            if (chunkLength < 0) {
                throw new RuntimeException("read http streaming :: chunk length error [length = " + (chunkLength + 4) + "]");
            }

            int chunkCode = FixedPointTrig.readIntLE(header, 0);
            // Neither accepted code causes decoding here, unlike in the framed reader.
            if (chunkCode != 983276845 && chunkCode != 983276846) {
                throw new RuntimeException("chunk response code is wrong :: " + chunkCode);
            }

            byte[] chunk = readChunk(inputStream, chunkLength);
            read = chunk.length;
            // readChunk stops early at end of stream, so a shorter array means the body was
            // truncated.
            if (read != chunkLength) {
                throw new RuntimeException("read http streaming chunk data failed [nRet = " + read + "]");
            }

            if (job.info.cancelled) {
                break;
            }

            // The same Transaction carries every chunk, so data is overwritten and the listener
            // must consume it before returning.
            job.info.data = chunk;
            if (job.listener != null) {
                if (Logger.verboseEnabled | Logger.captureEnabled) {
                    Logger.logData(0, HttpTransport.class.getName(), "", null, new Object[]{"marts_handle_child", job.info}, true);
                }
                job.listener.onDataReceived(job.info);
            }
        }

        return false;
    }

    /**
     * Copies up to length bytes through a buffer of at most 8192 bytes and stops at end of stream.
     * A 20000-byte request is read in pieces of at most 8192, 8192 and 3616. A length of 0 returns
     * an empty array.
     */
    private static byte[] readChunk(InputStream inputStream, int length) throws IOException {
        byte[] buffer = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
        int remaining = length;
        while (remaining > 0) {
            int read = inputStream.read(buffer, 0, Math.min(remaining, buffer.length));
            if (read < 0) {
                break;
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    /**
     * Buffers exactly length bytes, narrowed to int, before parsing; a length of -1 or a short
     * read returns false.
     */
    private static boolean readFixedBody(InputStream inputStream, long length, RequestJob job) throws IOException {
        boolean result = false;
        if (length != -1L) {
            byte[] content = new byte[(int) length];
            int read = ByteStreams.readFully(inputStream, content, 0, (int) length);
            if (read == -1 || read != (int) length) {
                result = false;
            } else {
                result = readFramedBody(content, job);
            }
        }
        return result;
    }

    /**
     * The first four bytes form a marker. 983276845 means plain frames, 983276846 means encoded
     * frames, 983276847 means one encoded payload, and any other value means one plain payload. A
     * body of three bytes or fewer returns false.
     */
    private static boolean readFramedBody(byte[] content, RequestJob job) throws IOException {
        boolean result = false;
        if (content != null) {
            int length = content.length;
            if (3 < length) {
                int marker = FixedPointTrig.readIntLE(new byte[]{content[0], content[1], content[2], content[3]}, 0);

                // these markers announce payloads that must be decoded
                boolean encoded = marker == 983276846 || marker == 983276847;

                if (marker == 983276845 || marker == 983276846) {
                    // a sequence of length-prefixed frames follows the marker
                    int offset = 4;
                    // Each frame is a 4-byte length, then a 4-byte decoded length if encoded, then
                    // the bytes. An encoded 10-byte frame at offset 4 has its decoded length at 8
                    // and its bytes at 12 to 21, leaving offset at 22.
                    while (offset < length && !job.info.cancelled) {
                        // A truncated header or frame returns false, though frames already
                        // delivered stay delivered.
                        if (offset + 4 > content.length) {
                            return result;
                        }

                        int frameLength = FixedPointTrig.readIntLE(new byte[]{content[offset], content[offset + 1], content[offset + 2], content[offset + 3]}, 0);
                        offset += 4;
                        // A frame length of zero or less delivers nothing, and parsing moves to
                        // the next header.
                        if (frameLength > 0) {
                            if (offset + frameLength > content.length) {
                                return result;
                            }

                            int decompressedLength;
                            if (encoded) {
                                if (offset + 4 > content.length) {
                                    return result;
                                }

                                decompressedLength = FixedPointTrig.readIntLE(new byte[]{content[offset], content[offset + 1], content[offset + 2], content[offset + 3]}, 0);
                                offset += 4;
                            } else {
                                decompressedLength = 0;
                            }

                            byte[] frame = new byte[frameLength];
                            System.arraycopy(content, offset, frame, 0, frameLength);
                            offset += frameLength;
                            byte[] payload = encoded ? ByteStreams.decodeWith(frame, decompressedLength, job.networkClient.loader) : frame;

                            if (job.info.cancelled) {
                                return result;
                            }

                            job.info.data = payload;
                            if (job.listener != null) {
                                if (Logger.verboseEnabled | Logger.captureEnabled) {
                                    Logger.logData(0, HttpTransport.class.getName(), "", null, new Object[]{"marts_handle_child", job.info}, true);
                                }
                                job.listener.onDataReceived(job.info);
                            }
                        }
                    }
                } else {
                    // The decoded length sits at bytes 4 to 7 and the payload runs from byte 8, so
                    // a 108-byte body gives 100 encoded bytes; the plain form delivers the whole
                    // body, marker included.
                    if (encoded) {
                        if (4 + 4 > content.length) {
                            return result;
                        }

                        byte[] lengthBytes = new byte[]{content[4], content[4 + 1], content[4 + 2], content[4 + 3]};
                        int offset = 4 + 4;
                        int decompressedLength = FixedPointTrig.readIntLE(lengthBytes, 0);
                        int payloadLength = length - offset;
                        byte[] payload = new byte[payloadLength];
                        System.arraycopy(content, offset, payload, 0, payloadLength);
                        byte[] decoded = ByteStreams.decodeWith(payload, decompressedLength, job.networkClient.loader);
                        if (job.info.cancelled) {
                            return result;
                        }

                        job.info.data = decoded;
                    } else {
                        if (job.info.cancelled) {
                            return result;
                        }

                        job.info.data = content;
                    }

                    if (job.listener != null) {
                        Logger.logData(0, HttpTransport.class.getName(), "", null, new Object[]{"marts_handle_child", job.info}, true);
                        job.listener.onDataReceived(job.info);
                    }
                }

                // The result is true only if parsing ended without cancellation.
                if (!job.info.cancelled) {
                    result = true;
                }
            }
        }
        return result;
    }
}
