package com.fenvovel.audio.codec;

/**
 * The encoder that speech is compressed with before it is sent. The platform installs one
 * implementation at start (init), and the encode jobs use it through getInstance.
 */
public abstract class AudioEncoder
{
    private static AudioEncoder instance;

    public static AudioEncoder getInstance()
    {
        return instance;
    }

    public static void init(AudioEncoder encoder)
    {
        instance = encoder;
    }

    /**
     * Creates the encoder for a mode (the sample rate it works at).
     */
    public abstract void initEncoder(int mode);

    /**
     * Encodes PCM samples (16 bit, little endian); input that does not fill a frame is kept for
     * the next call.
     */
    public abstract void writePCM(byte[] pcmBuffer, int offset, int length);

    /**
     * Encodes what is left of the input as a last frame.
     */
    public abstract void finishInput();

    /**
     * @return the data encoded since the last call
     */
    public abstract byte[] getEncodedData();

    public abstract void reset();

    public abstract void destroyEncoder();
}
