package com.fenvovel.datatypes.audio;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A prompt rule read from the rule data that the server sends. The data is a template: a big
 * endian short count, then that many entries of a kind byte and a short value:
 * <ul>
 * <li>kind 0: the stored prompt with id = value;</li>
 * <li>kind 1: the stored prompt whose id is the rule id at index value (skipped when there is no
 * such index or the id is negative);</li>
 * <li>kind 2: the nested buffer at index value (skipped when there is none).</li>
 * </ul>
 * Subclasses turn their parameters into rule ids and nested buffers and let the template place
 * them; a rule without subclass builds its template alone.
 */
public class AudioRule
{
    /** the template that builds this rule's buffers: the rule itself */
    protected AudioRule builder = this;

    private byte[] kinds = new byte[0];
    private int[] values = new int[0];

    public AudioRule(InputStream in)
    {
        if (in == null)
        {
            return;
        }
        try
        {
            DataInputStream dis = new DataInputStream(in);
            int count = dis.readShort();
            kinds = new byte[count];
            values = new int[count];
            for (int i = 0; i < count; i++)
            {
                kinds[i] = dis.readByte();
                values[i] = dis.readShort();
            }
        }
        catch (IOException e)
        {
            // truncated rule data: no template
            kinds = new byte[0];
            values = new int[0];
        }
    }

    /**
     * Places rule ids and nested buffers as the template says, under a root without chunk.
     */
    public AudioBuffer buildBuffer(int[] ruleIds, AudioBuffer[] nestedItems)
    {
        AudioChunkFactory factory = AudioChunkFactory.getInstance();
        AudioBuffer root = factory.createBuffer(null);
        for (int i = 0; i < kinds.length; i++)
        {
            int value = values[i];
            switch (kinds[i])
            {
            case 0:
                root.addChild(factory.createBuffer(factory.createChunk(value)));
                break;
            case 1:
                if (ruleIds != null && value < ruleIds.length && ruleIds[value] >= 0)
                {
                    root.addChild(factory.createBuffer(factory.createChunk(ruleIds[value])));
                }
                break;
            case 2:
                if (nestedItems != null && value < nestedItems.length)
                {
                    root.addChild(nestedItems[value]);
                }
                break;
            }
        }
        return root;
    }

    /**
     * Builds the prompt tree for these parameters.
     */
    public AudioBuffer build(Hashtable params)
    {
        return buildBuffer(null, null);
    }

    /**
     * @return the chunks of the built prompt in playing order, null when nothing is built
     */
    public AudioChunk[] getChunks(Hashtable params)
    {
        return toChunks(build(params));
    }

    public AudioChunk[] execute(Hashtable params)
    {
        return getChunks(params);
    }

    /**
     * Collects the chunks of a tree depth first, a node's own chunk before its children's.
     */
    protected AudioChunk[] toChunks(AudioBuffer tree)
    {
        if (tree == null)
        {
            return null;
        }
        Vector collected = new Vector();
        collect(tree, collected);
        AudioChunk[] chunks = new AudioChunk[collected.size()];
        collected.copyInto(chunks);
        return chunks;
    }

    private void collect(AudioBuffer node, Vector collected)
    {
        if (node.getChunk() != null)
        {
            collected.addElement(node.getChunk());
        }
        for (int i = 0; i < node.getChildCount(); i++)
        {
            collect(node.getChild(i), collected);
        }
    }
}
