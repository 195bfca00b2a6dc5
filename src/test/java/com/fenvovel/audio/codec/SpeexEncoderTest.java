package com.fenvovel.audio.codec;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.android.jni.NativeSpeexEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Needs the JNI glue of stubs/jni/speex on java.library.path.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeexEncoderTest {

    private static byte[] tone(int bytes) {
        byte[] pcm = new byte[bytes];
        for (int i = 0; i < bytes / 2; i++) {
            short s = (short) (6000 * Math.sin(2 * Math.PI * 300 * i / 16000.0));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    @Test
    public void wholeFramesAreEncodedAndTheRestWaitsForTheNextWriteOrTheEnd() {
        AudioEncoder encoder = new NativeSpeexEncoder();
        // mode 1: wideband, 16000 Hz, 20 ms frames of 640 bytes; the default quality 8 gives
        // 27800 bit/s, 556 bits or 70 bytes a frame
        encoder.initEncoder(1);
        try {
            byte[] pcm = tone(4000);
            encoder.writePCM(pcm, 0, 1000);
            assertEquals(70, encoder.getEncodedData().length);
            // the 360 bytes kept and 280 more complete a frame; 2 whole frames follow, 440 wait
            encoder.writePCM(pcm, 1000, 2000);
            assertEquals(3 * 70, encoder.getEncodedData().length);
            encoder.finishInput();
            assertEquals(70, encoder.getEncodedData().length);
            encoder.finishInput();
            assertEquals(0, encoder.getEncodedData().length);
        } finally {
            encoder.destroyEncoder();
        }
    }
}
