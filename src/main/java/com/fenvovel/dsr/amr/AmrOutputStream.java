package com.fenvovel.dsr.amr;

import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.dsr.impl.DsrOutputStream;
import com.fenvovel.dsr.impl.FrameSink;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;

/**
 * Output stream for AMR audio. The header bytes are passed to the encode job
 * only; the rest of the stream is split into frames and each frame is passed
 * to both the speech detector and the encode job.
 */

public class AmrOutputStream extends DsrOutputStream {

	// the payload size of each frame, indexed by the frame type taken from the
	// frame header byte.
	protected static int[] frameSizes = new int [] {12, 13, 15, 17, 19, 20, 26, 31, 
	5, 0, 0, 0, 0, 0, 0, 0 };
	
	// the number of bytes contained in the audio header 
	protected int headerBytes = 6;
	
	// the number of bytes remained to be written for a complete frame
	protected int remainingBytes = 0;
	
	protected int headerWritten = 0;
	
	// the position where the next byte will be written.
	protected int bufferPos;
	
	protected byte[] frameBuffer;
	
	private FrameSink callback;

	public AmrOutputStream(Hashtable config , ThreadPool listener , FrameSink callback) {
		super( config , listener );

		this.callback = callback;
		
		if( config != null ) {
			Object v = config.get( ValueCache.boxInt( 0 ));
			if( v != null) {
				// Key 0 must hold an Integer.
				headerBytes = (Integer) v;
			}
		}
                 
		// createSink reads callback, so callback must be assigned before this.
		endpointJob = createDetector();
		encodeJob = createSink();

	}

	protected AbstractDsrJob createDetector() {
		return new AmrSpeechDetector( threadPool  , params );
	}

	protected AbstractDsrJob createSink() {
		return new AmrSink( callback );
	}

	/**
	 * Writes one byte. After the header, the frame size is read from each
	 * frame header byte and every complete frame is passed to both the
	 * endpointer and the encoder.
	 */
	@Override
	public void write(int value) {

		// header bytes go to the encode job only
		if (headerWritten < headerBytes) {
			headerWritten++;
			// The speech detector never sees these bytes.
			encodeJob.writeByte(value);
			return;

		}

		if (remainingBytes == 0) {
			// The +1 counts the header byte itself. 0x3C shifts to 7, giving 31 + 1 = 32 bytes.
			// Types of size 0 make one-byte frames.
			remainingBytes = (frameSizes[(value & 0xff) >> 3]) + 1;
			bufferPos = 0;
			// a new buffer for every frame
			frameBuffer = new byte[remainingBytes];
		}

		frameBuffer[bufferPos++] = (byte) value;

		if (bufferPos >= remainingBytes) {
			endpointJob.submit(frameBuffer);
			encodeJob.submit(frameBuffer);
			remainingBytes = 0;
		}
	}

}
