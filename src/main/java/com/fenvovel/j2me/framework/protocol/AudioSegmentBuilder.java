/*
 * Gathers AudioSegment fields through chained calls that each return this. build() passes the
 * builder itself to the AudioSegment constructor, which reads these package-private fields
 * directly. Scalar setters raise a has-flag and overwrite earlier values. The add methods append
 * to Vectors that are created along with the builder.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AudioSegmentBuilder 
    {


	
	/**
	 * segment id
	 */
	int segmentId;

	boolean hasSegmentId = false;
	
	/**
	 * audio data list of this segment
	 */
	
	Vector audioDatas = new Vector();
	
	private boolean audioDatasSet = false;

	/**
	 * prep audio data
	 */
    Vector prepAudioDatas = new Vector();
	
	private boolean prepAudioDatasSet = false;

	/**
	 * info audio data
	 */
	Vector infoAudioDatas = new Vector();
	
	private boolean infoAudioDatasSet = false;

	
	/**
	 * Holds AudioCue elements, unlike the other four lists, which hold Header. addNavInfo is its
	 * only writer here, and its elements go out under tag 5.
	 */
	Vector navInfo = new Vector();

	private boolean navInfoSet = false;

	/**
	 * how to assemble audio datas
	 */
	int audioAssembleType; 

	boolean hasAudioAssembleType = false;
	
	
    Vector actionAudioDatas = new Vector();	
	
	private boolean actionAudioDatasSet = false;

	
    
    /**
     * Reached through AudioSegment.newBuilder(). Every Vector starts empty and every has-flag
     * starts false.
     */
    AudioSegmentBuilder()
        {
        
        }
    
    /**
     * Each call makes a new AudioSegment that shares this builder's Vectors, so two segments built
     * from one builder both see any later additions.
     */
    public AudioSegment build()
        {
        return new AudioSegment(this);
        }

	public AudioSegmentBuilder setSegmentId(int segmentId)
		{
		this.segmentId = segmentId;
		hasSegmentId = true;
		return this;
		}
	
	public AudioSegmentBuilder addNavInfo(AudioCue navInfo)
		{
		if(!navInfoSet)
			{
			navInfoSet = true;
			}
		this.navInfo.addElement(navInfo);
		return this;
		}
	
	public AudioSegmentBuilder addAudioDatas(Header audioData)
		{
		if(!audioDatasSet)
			{
			audioDatasSet = true;
			}
		this.audioDatas.addElement(audioData);
		return this;
		}
	

	
	/**
	 * The parameter is named type, but it fills audioAssembleType, which is written under tag 6.
	 */
	public AudioSegmentBuilder setAudioAssembleType(int type)
		{
		audioAssembleType = type;
		hasAudioAssembleType = true;
		return this;
		}

		
	public AudioSegmentBuilder addPrepAudioDatas(Header audioData)
		{

		if(!prepAudioDatasSet)
			{
			prepAudioDatasSet = true;
			}
		prepAudioDatas.addElement(audioData);
		return this;
		}
	
	
	public AudioSegmentBuilder addInfoAudioDatas(Header audioData)
		{
		if(!infoAudioDatasSet)
			{
			infoAudioDatasSet = true;
			}
		this.infoAudioDatas.addElement(audioData);
		return this;
		}


	public AudioSegmentBuilder addActionAudioDatas(Header audioData)
	    {
	    if(!actionAudioDatasSet)
	        {
	        actionAudioDatasSet = true;
	        }
	    this.actionAudioDatas.addElement(audioData);
	    return this;
	    }

    }
