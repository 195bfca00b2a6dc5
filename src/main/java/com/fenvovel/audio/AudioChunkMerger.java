package com.fenvovel.audio;

import com.fenvovel.datatypes.audio.AudioChunk;

/**
 *Defines the AudioChunkMerger.java
 *@ingroup audioproject
 *@brief Defines the abstract class AudioChunkMerger and its method. The concrete version resides in
 * HeaderAudioChunkMerger.
 *
 */
public abstract class AudioChunkMerger
{

    /**
     * Mergers the chunks
     * @param chunks @AudioChunk[] type array
     * @return byte array containing chunk information, or null if there is no data
     */
    public abstract byte[] mergeChunks(AudioChunk[] chunks);
}
