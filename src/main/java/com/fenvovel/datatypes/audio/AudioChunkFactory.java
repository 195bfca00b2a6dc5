package com.fenvovel.datatypes.audio;

/**
 * Creates the chunks and buffers that prompts are made of.
 */
public class AudioChunkFactory
{
    private static AudioChunkFactory instance = new AudioChunkFactory();

    private AudioChunkFactory()
    {
    }

    public static AudioChunkFactory getInstance()
    {
        return instance;
    }

    /**
     * A chunk that carries its audio inline.
     */
    public AudioChunk createChunk(byte[] data)
    {
        return new AudioChunk(0, 0, data, null);
    }

    /**
     * A chunk for the stored prompt with this id; its data is read when it is played. Id -2 is the
     * place of a distance in a prompt that the server assembled (type -2, see TreeRule).
     */
    public AudioChunk createChunk(int id)
    {
        return new AudioChunk(id, id == -2 ? -2 : 0, null, null);
    }

    /**
     * Like createChunk(int), but a negative id names no prompt and gives null.
     */
    public AudioChunk lookupChunk(int id)
    {
        return id < 0 ? null : createChunk(id);
    }

    /**
     * A chunk that holds only a text and no audio until a prompt id is set on it.
     */
    public AudioChunk fromText(String text)
    {
        return new AudioChunk(-1, 0, null, text);
    }

    public AudioBuffer createBuffer(AudioChunk chunk)
    {
        return new AudioBuffer(chunk);
    }
}
