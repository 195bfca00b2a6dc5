package com.fenvovel.datatypes.audio;

import java.util.Vector;

/**
 * A node of a prompt tree: an optional chunk of its own, then its children in order. Played
 * depth first, a node's chunk comes before its children's chunks.
 */
public class AudioBuffer
{
    private AudioChunk chunk;
    private Vector children = new Vector();

    public AudioBuffer(AudioChunk chunk)
    {
        this.chunk = chunk;
    }

    public AudioChunk getChunk()
    {
        return chunk;
    }

    public int getChildCount()
    {
        return children.size();
    }

    public AudioBuffer getChild(int index)
    {
        return (AudioBuffer) children.elementAt(index);
    }

    /**
     * Adds a child after the existing ones; a null child is skipped.
     */
    public void addChild(AudioBuffer child)
    {
        if (child != null)
        {
            children.addElement(child);
        }
    }
}
