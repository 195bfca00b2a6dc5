/*
 * Encodes 16-bit PCM to Speex through native calls, after a static initializer logs and loads the
 * library named by ScreenInfo.libraryName. initEncoder must run first: it picks the sample rate,
 * obtains the native handle and sizes a one-frame byte buffer. writePCM then feeds the encoder
 * whole 20 ms frames and keeps any leftover bytes for the next write or for finishInput.
 * getEncodedData fetches the native output.
 */
package com.fenvovel.app.android.jni;

import com.fenvovel.audio.codec.AudioEncoder;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;

import java.util.Arrays;

import lombok.Lombok;

public class NativeSpeexEncoder extends AudioEncoder{
	static{
		Logger.log(0, "NativeSpeexEncoder", "speedxEncorderLib:"+ScreenInfo.libraryName);
		System.loadLibrary(ScreenInfo.libraryName);
	}
	/**
	 * Native encoder handle, with 0 meaning none; destroyEncoder frees only a nonzero handle, so
	 * calling it twice is harmless.
	 */
	private long ptr;
	private byte[] buffer;
	/**
	 * Bytes of a partial frame held in buffer; after each writePCM it stays below PCM_BUFFER_SIZE.
	 */
	private int bufferOffset = 0;
	private int PCM_BUFFER_SIZE;
	static final int FRAME_LENGTH = 20; // ms
	private int SAMPLE_RATE;
	
	public static native long createEncoder(int mode);
    public static native void setQuality(long ptr, int qual);
    public static native void setComplexity(long ptr, int complexity);
    public static native void setSamplingrate(long ptr, int rate);
    public static native void setVbr(long ptr, boolean vbr);
    public static native void setHighpass(long ptr, int freq);
    public static native long encodeFrame(long ptr, byte[] buffer, int offset, int len);
    public static native byte[] getEncodedAudio(long ptr);
    public static native void destroyEncoder(long ptr);
    
    
	@Override
	public void destroyEncoder() {
		if(ptr != 0)
			NativeSpeexEncoder.destroyEncoder(ptr);
		ptr = 0;
	}

	@Override
	public void finishInput() {
		if(bufferOffset > 0){
			// pad the partial frame with silence
			Arrays.fill(buffer,bufferOffset,buffer.length,  (byte)0);
			NativeSpeexEncoder.encodeFrame(this.ptr, this.buffer, 0, this.PCM_BUFFER_SIZE);
			bufferOffset = 0;
		}
	}

	@Override
	public byte[] getEncodedData() {
		return NativeSpeexEncoder.getEncodedAudio(this.ptr);
	}

	@Override
	public void initEncoder(int mode)  {
		try {
			switch(mode){
			case 0:
				SAMPLE_RATE = 8000;
				break;
			case 1:
				SAMPLE_RATE = 16000;
				break;
			case 2:
				SAMPLE_RATE = 32000;
				break;
			default:
				throw new Exception("Unsupported speex encoding mode!!!");
			}
			ptr = NativeSpeexEncoder.createEncoder(mode);
			// 16-bit samples: bytes per frame
			PCM_BUFFER_SIZE = SAMPLE_RATE * 2 * FRAME_LENGTH / 1000;
			buffer = new byte[PCM_BUFFER_SIZE];
		} catch (Throwable e) {
			// Rethrows the unsupported-mode Exception, or any native failure, unchanged and
			// without a throws clause.
			throw Lombok.sneakyThrow(e);
		}
	}

	@Override
	public void reset() {
		// Frees the native encoder without creating a new one, so initEncoder must run again
		// before more writes.
		destroyEncoder();
		bufferOffset = 0;		
	}

	@Override
	public void writePCM(byte[] pcmBuffer, int offset, int length) {
		// With 640-byte frames, 500 bytes buffered and 1000 new bytes, 140 bytes complete the
		// buffered frame. The loop then encodes one frame straight from pcmBuffer, and 220 bytes
		// are kept.
		if (bufferOffset > 0) { // If there is already data in the buffer...
            // copy some more data if possible
            int spaceInBuffer = PCM_BUFFER_SIZE - bufferOffset;
            int copyNow = spaceInBuffer > length ? length : spaceInBuffer;
            System.arraycopy(pcmBuffer, offset, buffer, bufferOffset, copyNow);

            bufferOffset += copyNow;
            if(bufferOffset == PCM_BUFFER_SIZE){
            	encodeFrame(ptr, buffer, 0, PCM_BUFFER_SIZE);
            	bufferOffset = 0;
            }
            
            // Update the offset and length
            offset += copyNow;
            length -= copyNow;
        }
        // Encode as much data as possible.
        while (length >= this.PCM_BUFFER_SIZE) {
            encodeFrame(ptr, pcmBuffer, offset, PCM_BUFFER_SIZE);
            offset += PCM_BUFFER_SIZE;
            length -= PCM_BUFFER_SIZE;
        }
        // Copy the remaining uncoded data into the buffer.
        if (length > 0) {
            System.arraycopy(pcmBuffer, offset, buffer, 0, length);
            bufferOffset = length;
        }
		
	}

}
