/*
 * Feeds the Endpointer frames of 320 samples (20 ms at 16 kHz) and checks the state each frame
 * returns. Silence followed by a continuous 440 Hz sine must reach INUTT, and enough silence after
 * it must give END with start and end frame numbers. Silence alone must never reach INUTT, and a
 * frame of the wrong size gives ERROR.
 */
package com.fenvovel.dsr.pcm.endpointer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class EndpointerTest {

    /** configured as EndpointedPcmJob does with its defaults: 16 kHz, 20 ms frames */
    private Endpointer create() {
        // 16000 Hz times 20 ms gives the 320 samples that every process call must receive.
        return new Endpointer(16000, 20, 20, 0.025f, 0.025f, 1000, 10, 300, 500);
    }

    private static int[] speech(int frame) {
        int[] samples = new int[320];
        for (int i = 0; i < samples.length; i++) {
            // The phase uses frame*320 + i, so the sine runs on across frames without a jump; the
            // amplitude is 8000.
            samples[i] = (int) (8000 * Math.sin(2 * Math.PI * 440 * (frame * 320 + i) / 16000.0));
        }
        return samples;
    }

    @Test
    public void speechThenSilenceEndsTheUtterance() {
        Endpointer endpointer = create();
        int frame = 0;
        for (; frame < 10; frame++) {
            // A fresh int[320] is all zeros, that is, pure silence.
            endpointer.process(new int[320]);
        }
        EndpointerState state = null;
        for (; frame < 40; frame++) {
            state = endpointer.process(speech(frame));
        }
        assertEquals(EndpointerState.INUTT, state);
        // the onset less 15 leading frames, clamped to 0
        assertEquals(0, endpointer.getStartFrame());
        // silence from frame 40: 50 silent frames end it, output runs 25 frames past the drop
        for (; frame < 89; frame++) {
            // Frames 40 through 88, 49 silent frames, still report INUTT; the next call, frame 89,
            // gives END.
            assertEquals(EndpointerState.INUTT, endpointer.process(new int[320]));
        }
        assertEquals(EndpointerState.END, endpointer.process(new int[320]));
        // 65 is the drop at frame 40 plus the 25 trailing frames.
        assertEquals(65, endpointer.getEndFrame());
    }

    @Test
    public void silenceAloneNeverStartsAnUtteranceAndWrongFramesAreErrors() {
        Endpointer endpointer = create();
        for (int frame = 0; frame < 300; frame++) {
            assertNotSame(EndpointerState.INUTT, endpointer.process(new int[320]));
        }
        assertEquals(-1, endpointer.getStartFrame());
        assertEquals(-1, endpointer.getEndFrame());
        // A 160-sample frame is half the 320 expected and yields ERROR.
        assertEquals(EndpointerState.ERROR, endpointer.process(new int[160]));
    }

    @Test
    public void aToneThatOpensEachFrameOnItsSteepestFallStartsAnUtterance() {
        Endpointer endpointer = create();
        EndpointerState state = null;
        for (int frame = 0; frame < 40; frame++) {
            int[] samples = new int[320];
            // from frame 10 a 400 Hz tone: eight whole periods a frame, each opening on its fall
            for (int i = 0; frame >= 10 && i < samples.length; i++) {
                // At 16 kHz a 400 Hz period is 40 samples, so every 320-sample frame starts at the
                // same phase; the minus sign makes that start a fall.
                samples[i] = (int) (-8000 * Math.sin(2 * Math.PI * 400 * i / 16000.0));
            }
            state = endpointer.process(samples);
        }
        assertEquals(EndpointerState.INUTT, state);
    }
}
