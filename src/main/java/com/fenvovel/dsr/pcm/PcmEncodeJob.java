/*
 * Encodes PCM chunks with the shared AudioEncoder instance and hands each result to a FrameSink.
 * Constructing one destroys and resets that shared encoder, so creating a second job resets the
 * encoder under the first.
 */
package com.fenvovel.dsr.pcm;

import com.fenvovel.audio.codec.AudioEncoder;
import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.dsr.impl.FrameSink;
import com.fenvovel.logger.Logger;

class PcmEncodeJob extends AbstractDsrJob {

    private FrameSink sink;

    public PcmEncodeJob(FrameSink sink) {

        this.sink = sink;

        int samplerate = 16000;
        AudioEncoder.getInstance().destroyEncoder();
        AudioEncoder.getInstance().reset();

        int rate = 0;
        // samplerate is fixed at 16000, so rate is always 1.
        switch (samplerate) {
            case 16000:
                rate = 1;
                break;
            default:
                break;
        }
        try {
            AudioEncoder.getInstance().initEncoder(rate);
        } catch (Exception e) {
            // A failed init is only logged; the job is still constructed.
            Logger.logError(getClass().getName(), e);
        }
    }

    protected void processChunk(byte[] data, int offset, int length) {
        AudioEncoder.getInstance().writePCM(data, offset, length);
        byte[] encodedData = AudioEncoder.getInstance().getEncodedData();
        sink.accept(encodedData);
    }
}
