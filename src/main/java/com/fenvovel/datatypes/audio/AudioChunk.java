package com.fenvovel.datatypes.audio;

import com.fenvovel.data.dao.serverproxy.ServerProxyDao;

/**
 * One piece of a spoken prompt: either inline audio data, or the id of a prompt whose data is
 * looked up in the audio store when it is played. Type -2 marks a place where a distance prompt
 * is to be built (see TreeRule).
 */
public class AudioChunk
{
    private int id;
    private int type;
    private byte[] data;
    /** what a chunk made from a text stands for, until a prompt id is set */
    private String text;

    public AudioChunk(int id, int type, byte[] data, String text)
    {
        this.id = id;
        this.type = type;
        this.data = data;
        this.text = text;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Points the chunk at the stored prompt with this id.
     */
    public void setPromptId(int id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    /**
     * @return the inline audio data, or null when it is to be looked up by id
     */
    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    /**
     * Reads the data of a chunk that has none from the audio that the DAO keeps under its id.
     */
    public void resolve(ServerProxyDao dao)
    {
        if (data == null && id >= 0)
        {
            data = dao.getAudio(id);
        }
    }
}
