/*
 * Streams encoded audio to the server and reads back its response. Encoded bytes arrive through
 * accept, are appended to this object's own byte buffer and queued as 32-byte-aligned chunks;
 * writeBody waits for the ready event, writes a header, then drains the queue through packetWriter
 * onto the request stream until finished is set and the queue is empty. readBody reads a
 * length-prefixed response and passes it to DsrManager, but only for the session id that writeBody
 * recorded.
 */
package com.fenvovel.dsr.impl;

import com.fenvovel.comm.JobListener;
import com.fenvovel.comm.StreamHandler;
import com.fenvovel.comm.Transaction;
import com.fenvovel.dsr.DsrEventListener;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.DsrResult;
import com.fenvovel.dsr.util.BlockOutputStream;
import com.fenvovel.dsr.util.FrameEncoder;
import com.fenvovel.logger.Logger;
import com.fenvovel.util.ObjectPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DsrStreamHandler extends ByteArrayOutputStream implements StreamHandler, DsrEventListener, FrameSink {

    /**
     * Once at least this many encoded bytes are buffered, writeBody sends them to the request
     * stream.
     */
    protected static int FLUSH_THRESHOLD = 128;

    protected static int MAX_READ_CHUNK = 32768;

    /**
     * Frame wait passed to pollFrame, and the margin kept before totalTimeoutMs while waiting for
     * ready.
     */
    protected static long POLL_TIMEOUT_MS = 1500;

    protected ObjectPool frameQueue;

    protected ByteArrayOutputStream encodedBuffer;

    protected BlockOutputStream packetWriter;

    protected OutputStream outputStream;

    protected InputStream inputStream;

    protected DsrResult session;

    protected long totalTimeoutMs;

    protected boolean readyFlag;

    protected boolean finished;

    protected boolean cancelled;

    protected String codecType;

    protected long sessionId;

    protected boolean blockingMode;

    /**
     * Bytes of the inherited buffer already queued as chunks; later bytes wait for a whole 32-byte
     * block or for the final flush.
     */
    protected int framedOffset;

    public DsrStreamHandler(DsrResult aSession, long aMaxDuration) {
        readyFlag = false;
        finished = false;
        cancelled = false;
        blockingMode = false;
        framedOffset = 0;
        frameQueue = new ObjectPool();
        encodedBuffer = new ByteArrayOutputStream();
        packetWriter = new BlockOutputStream(encodedBuffer);
        session = aSession;
        totalTimeoutMs = aMaxDuration;
    }

    /**
     * Reads until length bytes arrive or the stream ends, at most MAX_READ_CHUNK per call, and
     * returns the count actually read, which is below length only at end of stream; an IOException
     * is rethrown unchecked.
     */
    protected int readFully(InputStream is, byte[] buffer, int offset, int length) {
        int totalRead = 0;
        while (totalRead < length) {
            int remaining = length - totalRead;
            int chunkSize = remaining > MAX_READ_CHUNK ? MAX_READ_CHUNK : remaining;
            int bytesRead;
            try {
                bytesRead = is.read(buffer, offset, chunkSize);
            } catch (IOException e) {
                throw rethrow(e);
            }
            if (bytesRead < 0)
                break;
            totalRead += bytesRead;
            offset += bytesRead;
        }
        return totalRead;
    }

    private byte[] readResponse(InputStream is, int length) {
        int chunkSize = length < MAX_READ_CHUNK ? length : MAX_READ_CHUNK;
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int toRead = remaining < chunk.length ? remaining : chunk.length;
            int bytesRead = readFully(is, chunk, 0, toRead);
            if (bytesRead <= 0)
                break;
            out.write(chunk, 0, bytesRead);
            remaining -= bytesRead;
            // A short read means the stream ended, so the partial response is returned.
            if (bytesRead < toRead)
                break;
        }
        return out.toByteArray();
    }

    protected AudioChunk pollFrame(long timeoutMs) {
        // The timeout is split over five polls so a finished flag set meanwhile ends the wait
        // early; 1500 ms gives five 300 ms polls.
        for (int attempt = 0; attempt < 5; attempt++) {
            AudioChunk frame = (AudioChunk) frameQueue.pollTimeout(timeoutMs / 5);
            if (frame != null)
                return frame;
            if (finished)
                return null;
        }
        return null;
    }

    protected void onNoData() {
    }

    public void onEvent(int eventType, Object eventParam) {
        // Event 0 marks the session ready, event 1 marks it finished; other events are ignored.
        if (eventType == 0) {
            readyFlag = true;
        } else if (eventType == 1) {
            finished = true;
        }
    }

    /**
     * Synchronized on this, as is writeBody's final check, so no data is added between seeing an
     * empty queue and flushing the tail.
     */
    public synchronized void accept(byte[] audioData) {
        super.write(audioData, 0, audioData.length);
        // queue the new data in whole 32-byte blocks
        if (!finished && count - framedOffset >= 32) {
            // Rounds the unqueued length down to a multiple of 32: with 100 new bytes, 96 are
            // queued and 4 stay for a later call or the final flush. Chunks point into the
            // inherited buf rather than holding copies.
            int frameLen = ((count - framedOffset) >> 5) << 5;
            AudioChunk chunk = new AudioChunk(buf, framedOffset, frameLen);
            framedOffset += frameLen;
            frameQueue.put(chunk);
        }
    }

    public boolean readBody(InputStream a_istrm, long a_totalSize, Transaction a_transaction, JobListener a_callback) {
        inputStream = a_istrm;
        // Responses are handled only if not cancelled and the session id recorded by writeBody
        // still matches.
        if (!cancelled && sessionId == session.getId()) {
            try {
                byte[] lengthBytes = new byte[4];
                readFully(a_istrm, lengthBytes, 0, 4);
                if (!cancelled) {
                    long responseLen = BlockOutputStream.readInt(lengthBytes, 0);
                    if (!cancelled && responseLen >= 0 && responseLen <= Integer.MAX_VALUE) {
                        byte[] response = readResponse(a_istrm, (int) responseLen);
                        if (!cancelled) {
                            if (Logger.debugEnabled) {
                                Logger.logDetailed(0, getClass().getName(), "", null, new Object[] { "marts_dsr_stream_handler_receive", response,
                                        a_transaction, this }, true);
                            }
                            DsrManager.getInstance().handleResponse(response);
                        }
                    }
                }
            } catch (Exception e) {
                // Only IOExceptions while not cancelled propagate; anything else, or any error
                // after cancel, is dropped and true is still returned.
                if (!cancelled && e instanceof IOException)
                    throw rethrow(e);
            }
        }
        return true;
    }

    public boolean writeBody(OutputStream a_ostrm, Transaction a_transaction, JobListener a_callback) {
        outputStream = a_ostrm;
        try {
            int readyWaitCount = 0;
            // Waits up to 200 × 50 ms, about ten seconds, for ready or finished, returning false
            // if cancelled.
            while (!readyFlag && !finished && readyWaitCount < 200) {
                readyWaitCount++;
                if (cancelled)
                    return false;
                Thread.sleep(50);
            }
            if (!readyFlag && finished)
                return false;
            codecType = session.getLanguage();
            sessionId = session.getId();
            long startTime = System.currentTimeMillis();
            AudioChunk firstFrame;
            if (!blockingMode) {
                firstFrame = null;
                while (!readyFlag && !finished) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Keeps waiting for ready until less than POLL_TIMEOUT_MS of totalTimeoutMs
                    // would remain; with 10000 ms in total it stops after about 8500 ms.
                    if (elapsed + POLL_TIMEOUT_MS >= totalTimeoutMs)
                        break;
                    if (cancelled)
                        return false;
                    Thread.sleep(50);
                }
            } else {
                if (finished)
                    return true;
                // In blocking mode a single 100 ms poll decides; no data means onNoData and a
                // successful return.
                firstFrame = (AudioChunk) frameQueue.pollTimeout(100);
                if (firstFrame == null) {
                    onNoData();
                    return true;
                }
            }
            if (firstFrame == null) {
                firstFrame = pollFrame(POLL_TIMEOUT_MS);
            }
            if (firstFrame == null) {
                if (!finished)
                    onNoData();
                return true;
            }
            encodedBuffer.reset();
            // The header comes from FrameEncoder with the session language parsed as a byte; a
            // non-numeric language throws NumberFormatException, handled by the catch below.
            byte[] header = FrameEncoder.buildFrame(null, Byte.parseByte(session.getLanguage()), session);
            packetWriter.writeChunked(header, 0, header.length);

            packetWriter.writeBytes(firstFrame.data, firstFrame.offset, firstFrame.length);
            while (true) {
                synchronized (this) {
                    // Under the lock, an empty queue plus finished means accept will add nothing
                    // more, so the tail shorter than 32 bytes is written, the packet writer
                    // finished and end-marked, and everything is sent.
                    if (frameQueue.isEmpty() && finished) {
                        int remaining = count - framedOffset;
                        if (remaining > 0)
                            packetWriter.writeBytes(buf, framedOffset, remaining);
                        packetWriter.finish();
                        packetWriter.writeEndMarker();
                        a_ostrm.write(encodedBuffer.toByteArray());
                        encodedBuffer.reset();
                        break;
                    }
                }
                AudioChunk frame = pollFrame(POLL_TIMEOUT_MS);
                if (frame != null) {
                    packetWriter.writeBytes(frame.data, frame.offset, frame.length);
                    if (encodedBuffer.size() >= FLUSH_THRESHOLD) {
                        a_ostrm.write(encodedBuffer.toByteArray());
                        encodedBuffer.reset();
                    }
                }
                if (cancelled)
                    return false;
            }
            return true;
        } catch (Exception t) {
            // After finished, any error counts as success; before it, IOExceptions propagate and
            // other errors return false.
            if (!finished) {
                if (t instanceof IOException)
                    throw rethrow(t);
                return false;
            }
            return true;
        }
    }

    public void cancel() {
        cancelled = true;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at run time, so the original exception propagates
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
