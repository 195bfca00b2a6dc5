/*
 * Holds one audio segment: an id, an assemble type and five Vectors. Four of the Vectors hold
 * Header elements and navInfo holds AudioCue elements. parseField fills an AudioSegmentBuilder tag
 * by tag, decoding each nested element over its own input, and build() hands the builder's Vectors
 * to this object. a() writes every field back under the tag it was read from, and b() adds
 * matching c.a terms. The getters return the stored values and Vectors directly.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AudioSegment extends net.jarlehansen.protobuf.javame.a
    {

    /**
     * Passed to every nested input that parseField opens, for tags 2, 3, 4, 5 and 7 alike.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a(); 
    
	
	/**
	 * segment id
	 */
	private final int segmentId;

	/**
	 * True only after setSegmentId ran on the builder. getSegmentIndex doesn't look at it and
	 * returns 0 for an id that was never set.
	 */
	private final boolean hasSegmentId;
	
	/**
	 * audio data list of this segment
	 */
	
	private final Vector audioDatas;


	/**
	 * prep audio data
	 */
	private final Vector prepAudioDatas;


	/**
	 * info audio data
	 */
	private final Vector infoAudioDatas;


	/**
	 * audio cues
	 */
	private final Vector navInfo;


	/**
	 * how to assemble audio datas
	 */
	private final int audioAssembleType; 

	private final boolean hasAudioAssembleType;
	
	
    /**
     * Holds the Header elements of tag 7. a() writes them after the tag-6 assemble type.
     */
    private final Vector actionAudioDatas;	


    /**
     * Copies the two scalars but takes the builder's five Vectors by reference. Adds made on the
     * builder after build() therefore appear here and in any other segment built from the same
     * builder.
     */
    AudioSegment(AudioSegmentBuilder builder)
        {

		this.segmentId = builder.segmentId;
		this.hasSegmentId = builder.hasSegmentId;
		this.audioDatas = builder.audioDatas;
		this.prepAudioDatas = builder.prepAudioDatas;
		this.infoAudioDatas = builder.infoAudioDatas;
        this.navInfo = builder.navInfo;
		this.audioAssembleType = builder.audioAssembleType;
		this.hasAudioAssembleType = builder.hasAudioAssembleType;
	    this.actionAudioDatas = builder.actionAudioDatas;
        }
    
    /**
     * Its result is passed to parseField as the tag, once on each pass of every nested loop.
     */
    static int readLength(net.jarlehansen.protobuf.javame.input.a input) throws IOException
        {
    	return input.a();
        }
  
	
	public static AudioSegmentBuilder newBuilder()
	    {
	    return new AudioSegmentBuilder();
	    }
	
	
	/**
	 * Tags 2, 3, 4 and 7 all decode Header and differ only in which list receives the result.
	 * Tag 5 decodes AudioCue. Any other tag returns false and stops the caller's loop.
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AudioSegmentBuilder builder, int tag) throws IOException 
		{
		// A tag-2 run with three elements adds three Headers to audioDatas, in Vector order,
		// within this one call, and the call returns true.
		boolean done = true;
		switch(tag) 
			{

			case 1:
				{
				builder.setSegmentId(input.a(tag));
				break;
				}

			case 2:
				{
				// Every byte array is one Header. A new input over it is read until parseField
				// returns false, so the first tag without a case ends that item.
				Vector bytes = input.g(tag);
				for(int i=0; i<bytes.size(); i++) 
					{
					byte[] data = (byte[])bytes.elementAt(i);
					HeaderBuilder target = Header.newBuilder();
					net.jarlehansen.protobuf.javame.input.a protobufInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
									boolean done_ = true;
								while (done_) 
									done_ = Header.parseField(protobufInput, target, readLength(protobufInput));
					
					builder.addAudioDatas(target.build());
					}
				break;
				}

			// Results go to prepAudioDatas, which getSecondAudios returns and a() writes under tag
			// 3 again.
			case 3:
				{
				Vector bytes = input.g(tag);
				for(int i=0; i<bytes.size(); i++) 
					{
					byte[] data = (byte[])bytes.elementAt(i);
					HeaderBuilder target = Header.newBuilder();
					net.jarlehansen.protobuf.javame.input.a protobufInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
									boolean done_ = true;
								while (done_) 
									done_ = Header.parseField(protobufInput, target, readLength(protobufInput));
					
					builder.addPrepAudioDatas(target.build());
					}
				break;
				}

			// Results go to infoAudioDatas, which getThirdAudios returns and a() writes back under
			// tag 4.
			case 4:
				{
				Vector bytes = input.g(tag);
				for(int i=0; i<bytes.size(); i++) 
					{
					byte[] data = (byte[])bytes.elementAt(i);
					HeaderBuilder target = Header.newBuilder();
					net.jarlehansen.protobuf.javame.input.a protobufInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
									boolean done_ = true;
								while (done_) 
									done_ = Header.parseField(protobufInput, target, readLength(protobufInput));
					
					builder.addInfoAudioDatas(target.build());
					}
				break;
				}

			// An AudioCue element can itself hold tag-2 Headers, which AudioCue.parseField decodes
			// over yet another input. This case therefore reads two levels below the segment.
			case 5:
				{
				Vector bytes = input.g(tag);
				for(int i=0; i<bytes.size(); i++) 
					{
					byte[] data = (byte[])bytes.elementAt(i);
					// These elements are AudioCue rather than Header, and they go into navInfo.
					AudioCueBuilder target = AudioCue.newBuilder();
					net.jarlehansen.protobuf.javame.input.a protobufInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
									boolean done_ = true;
								while (done_) 
									done_ = AudioCue.parseField(protobufInput, target, readLength(protobufInput));
					
					builder.addNavInfo(target.build());
					}
				break;
				}

			// A later tag 6 replaces the earlier value, because setAudioAssembleType simply
			// overwrites it.
			case 6:
				{
				builder.setAudioAssembleType(input.a(tag));
				break;
				}
				
			// Results go to actionAudioDatas, and a() writes them last, under tag 7.
			case 7:
				{
				Vector bytes = input.g(tag);
				for(int i=0; i<bytes.size(); i++) 
					{
					byte[] data = (byte[])bytes.elementAt(i);
					HeaderBuilder target = Header.newBuilder();
					net.jarlehansen.protobuf.javame.input.a protobufInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
									boolean done_ = true;
								while (done_) 
									done_ = Header.parseField(protobufInput, target, readLength(protobufInput));
					
					builder.addActionAudioDatas(target.build());
					}
				break;
				}

			default:
			    {
				done = false;
				break;
			    }

			}
			return done;
		}
	
	/**
	 * One c.a term per Vector, each using the same tag and the same 8 that a() passes to output.a.
	 * A new repeated field needs a line both here and in a().
	 */
	private int computeRepeatedSize()
		{
		int size = 0;
		
        size += net.jarlehansen.protobuf.javame.c.a(2, 8, audioDatas);
        size += net.jarlehansen.protobuf.javame.c.a(3, 8, prepAudioDatas);
        size += net.jarlehansen.protobuf.javame.c.a(4, 8, infoAudioDatas);
        size += net.jarlehansen.protobuf.javame.c.a(5, 8, navInfo);
	    size += net.jarlehansen.protobuf.javame.c.a(7, 8, actionAudioDatas);
		return size;
		}
	
	
	/**
	 * Writes in ascending tag order, 1 to 7. The five Vectors go out with no flag check, so an
	 * empty list is still passed to output.a. The id and the assemble type are written only when
	 * their flags are set.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException 
		{
    	if(this.hasSegmentId) 
            {
            output.a(1, segmentId);
            }

    	output.a(2, 8, audioDatas);

    	output.a(3, 8, prepAudioDatas);

    	output.a(4, 8, infoAudioDatas);

    	output.a(5, 8, navInfo);

        if(this.hasAudioAssembleType)
		    {
		    output.a(6, audioAssembleType);
		    }
		
		output.a(7, 8, actionAudioDatas);
		
		}

	
	

	/**
	 * Only tags 1 and 6 depend on flags, and every Vector term comes from computeRepeatedSize.
	 * With only segmentId set and all lists empty, the result is c.a(1, segmentId) plus five
	 * Vector terms over empty Vectors.
	 */
	@Override
	public int b() 
	    {
	    int size = 0;
	    if(this.hasSegmentId)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(1, segmentId);
	        }
	
	    if(this.hasAudioAssembleType)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(6, audioAssembleType);
	        }

	    size += computeRepeatedSize(); 
	    
	    return size;
	    }
	

	/**
	 * Returns segmentId with no flag check. An id that was never set reads as 0, the same as one
	 * set to 0.
	 */
	public int getSegmentIndex()
		{
		return segmentId;
		}
	
	
	/**
	 * Returns the tag-2 Vector itself, so changes the caller makes to it reach this segment and
	 * its builder.
	 */
	public Vector getFirstAudios()
		{
		return audioDatas;
		}
	
	/**
	 * Returns prepAudioDatas, the shared tag-3 Vector.
	 */
	public Vector getSecondAudios()
		{
		return prepAudioDatas;
		}
	
	/**
	 * Returns infoAudioDatas, the shared tag-4 Vector.
	 */
	public Vector getThirdAudios()
		{
		return infoAudioDatas;
		}
	
	
	/**
	 * Returns 0 when no assemble type was set.
	 */
	public int getAssembleType()
		{
		return audioAssembleType;
		}

	
	

	/**
	 * Prints all five Vectors every time, but the two scalars only when their flags are set.
	 */
	@Override
	public String toString() 
		{
		StringBuffer target = new StringBuffer();
		target.append(getClass().getName()).append("(");
	    if (hasSegmentId) 
			{
			target.append("segmentId = ").append(segmentId).append("   ");
			}

		target.append("audioDatas = ").append(audioDatas).append("   ");
		target.append("prepAudioDatas = ").append(prepAudioDatas).append("   ");
		target.append("infoAudioDatas = ").append(infoAudioDatas).append("   ");
		target.append("navInfo = ").append(navInfo).append("   ");
	    if (hasAudioAssembleType) 
			{
			target.append("audioAssembleType = ").append(audioAssembleType).append("   ");
			}

		target.append("actionAudioDatas = ").append(actionAudioDatas).append("   ");
		target.append(")");
		return target.toString();
		}
	
    }
