/*
 * Collects AudioCue fields through chained setters that each return this, and build() hands the
 * builder itself to the AudioCue constructor. The fields are package-private so that constructor
 * can read them directly. Each setter stores its value and raises the matching has-flag, so the
 * last call for a field wins.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AudioCueBuilder 
    {
    
    int type;
	
	boolean hasType = false;
	
	/**
	 * Created once per builder and taken by reference by every AudioCue built from it, so elements
	 * added after build() appear in those messages too.
	 */
	Vector audioDatas = new Vector();
	
	private boolean audioDatasSet = false;
	
	int edgeIndex;
	
	boolean hasEdgeIndex = false;
	
	int pointIndex;
	
	boolean hasPointIndex = false;
	
	int aheadOfDistance;
	
	boolean hasAheadOfDistance = false;
	
	int aheadOfTime;
	
	boolean hasAheadOfTime = false;

	String value;
	
	boolean hasValue = false;

	net.jarlehansen.protobuf.javame.b data;
	
	boolean hasData = false;
    
    /**
     * Package-private, so outside code gets a builder from AudioCue.newBuilder(). All flags start
     * false.
     */
    AudioCueBuilder()
        {
        
        }
    
    public AudioCue build()
        {
        return new AudioCue(this);
        }

	public AudioCueBuilder setValue(String value)
	{
		this.value = value;
		hasValue = true;
		return this;
	}

	public AudioCueBuilder setData(net.jarlehansen.protobuf.javame.b data)
	{
		this.data = data;
		hasData = true;
		return this;
	}

	public AudioCueBuilder setType(int type)
	    {
		this.type = type;
		hasType = true;
		return this;
	    }
	
	/**
	 * Appends in call order and keeps duplicates. A Header added here comes out under tag 2 in the
	 * built message.
	 */
	public AudioCueBuilder addAudioDatas(Header audioData)
	    {
	    if(!audioDatasSet)
	        {
	        audioDatasSet = true;
	        }
	    this.audioDatas.addElement(audioData);
	    return this;
	    }
	
	public AudioCueBuilder setEdgeIndex(int edgeIndex)
	    {
	    this.edgeIndex = edgeIndex;
	    hasEdgeIndex = true;
	    return this;
	    }
		

	public AudioCueBuilder setPointIndex(int pointIndex)
	    {
		this.pointIndex = pointIndex;
		hasPointIndex = true;
		return this;
	    }
	
	public AudioCueBuilder setAheadOfDistance(int aheadOfDistance)
	    {
	    this.aheadOfDistance = aheadOfDistance;
	    hasAheadOfDistance = true;
	    return this;
	    }
	

	public AudioCueBuilder setAheadOfTime(int aheadOfTime)
	    {
	    this.aheadOfTime = aheadOfTime;
	    hasAheadOfTime = true;
	    return this;
	    }
	

    }
