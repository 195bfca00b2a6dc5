/*
 * Holds one audio cue that parseField reads in and a() writes back out. parseField fills an
 * AudioCueBuilder one tag at a time, and build() passes that builder to the constructor, which
 * copies its values into final fields. Each scalar is paired with a has-flag, so a field that was
 * never set is told apart from one set to 0 or null. b() and toString look at the same flags that
 * a() checks. Each Header under tag 2 is decoded over its own input, and every such input uses the
 * static tagHandler.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Field 1 is type, 2 audioDatas (repeated Header), 3 edgeIndex, 4 pointIndex, 5
 * aheadOfDistance, 6 aheadOfTime, 7 value and 8 data. Only field 2 is repeated. Every other field
 * goes out only when its flag is set.
 */
public final class AudioCue extends net.jarlehansen.protobuf.javame.a
    {

    /**
     * Obtained once, when the class loads, from taghandler.a.a(). It is passed to the constructor
     * of every nested input that parseField opens for a tag-2 element.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a(); 
    
    /**
     * audio cue type
     */
    private final int type;
	
	/**
	 * Each has-flag here is copied from the builder and is true only after the matching setter ran
	 * there. Otherwise the value beside it keeps its default of 0 or null.
	 */
	private final boolean hasType;
	
	/**
	 * The same Vector object the builder filled, not a copy. It has no flag because a() and
	 * toString use it on every call.
	 */
	private final Vector audioDatas;
	
	private final int edgeIndex;
	
	private final boolean hasEdgeIndex;
	
	private final int pointIndex;
	
	private final boolean hasPointIndex;
	
	private final int aheadOfDistance;
	
	private final boolean hasAheadOfDistance;
	
	private final int aheadOfTime;
	
	private final boolean hasAheadOfTime;

	private final String value;
	
	private final boolean hasValue;
	
	private final net.jarlehansen.protobuf.javame.b data;
	private final boolean hasData;

    /**
     * Package-private and reached through AudioCueBuilder.build(). Scalars are copied at that
     * moment, so later setter calls on the builder don't change this object. Elements added to the
     * builder's Vector later do show up here.
     */
    AudioCue(AudioCueBuilder builder)
        {

		this.type = builder.type;
		this.hasType = builder.hasType;
		this.audioDatas = builder.audioDatas;
		this.edgeIndex = builder.edgeIndex;
		this.hasEdgeIndex = builder.hasEdgeIndex;
		this.pointIndex = builder.pointIndex;
		this.hasPointIndex = builder.hasPointIndex;
		this.aheadOfDistance = builder.aheadOfDistance;
		this.hasAheadOfDistance = builder.hasAheadOfDistance;
		this.aheadOfTime = builder.aheadOfTime;
		this.hasAheadOfTime = builder.hasAheadOfTime;
		this.value = builder.value;
		this.hasValue = builder.hasValue;
		this.data = builder.data;
		this.hasData = builder.hasData;
        }
    
    /**
     * Returns input.a() unchanged. Each nested loop in parseField passes this result in as the tag
     * argument.
     */
    static int readLength(net.jarlehansen.protobuf.javame.input.a input) throws IOException
        {
    	return input.a();
        }
  
	
	public static AudioCueBuilder newBuilder()
	    {
	    return new AudioCueBuilder();
	    }
	
	
	/**
	 * Handles exactly one tag per call. For example, tags 1, 3, 8 and then 9 fill type, edgeIndex
	 * and data, and the 9 returns false, which ends the caller's loop with three fields set on the
	 * builder.
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AudioCueBuilder builder, int tag) throws IOException 
		{
		boolean done = true;
		switch(tag) 
			{

			case 1:
				{
				builder.setType(input.a(tag));
				break;
				}

			case 2:
				{
				// Each element is one Header, decoded from its own bytes until
				// Header.parseField returns false.
				Vector bytes = input.g(tag);
				for(int i=0; i<bytes.size(); i++) 
					{
					byte[] data = (byte[])bytes.elementAt(i);
					HeaderBuilder target = Header.newBuilder();
					net.jarlehansen.protobuf.javame.input.a protobufInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
									boolean done_ = true;
								// Bytes after the first tag in this element that has no case are
								// not read. The Header built from what was set up to then is still
								// added.
								while (done_) 
									done_ = Header.parseField(protobufInput, target, readLength(protobufInput));
					
					builder.addAudioDatas(target.build());
					}
				break;
				}

			case 3:
				{
				builder.setEdgeIndex(input.a(tag));
				break;
				}

			case 4:
				{
				builder.setPointIndex(input.a(tag));
				break;
				}

			case 5:
				{
				builder.setAheadOfDistance(input.a(tag));
				break;
				}

			case 6:
				{
				builder.setAheadOfTime(input.a(tag));
				break;
				}

			case 7:
				{
				builder.setValue(input.b(tag));
				break;
				}

			case 8:
			{
			builder.setData(input.f(tag));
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
	 * Passes the same tag 2 and the same 8 that a() gives output.a for this Vector. Keep the two
	 * in step when changing either one.
	 */
	private int computeAudioDatasSize()
		{
		int size = 0;
		size += net.jarlehansen.protobuf.javame.c.a(2, 8, audioDatas); 
		return size;
		}
	
	
	/**
	 * Writes fields in ascending tag order, 1 to 8. audioDatas is passed with no flag check, even
	 * when it is empty. A scalar that was never set, such as edgeIndex, is left out rather than
	 * written as 0.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException 
		{
    	if(this.hasType) 
            {
            output.a(1, type);
            }

    	output.a(2, 8, audioDatas);

    	if(this.hasEdgeIndex) 
            {
            output.a(3, edgeIndex);
            }

    	if(this.hasPointIndex) 
            {
            output.a(4, pointIndex);
            }

    	if(this.hasAheadOfDistance) 
            {
            output.a(5, aheadOfDistance);
            }
		

		if(this.hasAheadOfTime) 
            {
            output.a(6, aheadOfTime);
            }
		if(this.hasValue)
			{
			output.a(7, value);
			}

		if(this.hasData)
		{
			output.a(8, data);
		}

		}
	

	/**
	 * Adds one c.a term for each flagged field, using the tag a() writes it under, plus the tag-2
	 * Vector term. With only type and edgeIndex set, the result is c.a(1, type) + c.a(3,
	 * edgeIndex) + c.a(2, 8, audioDatas).
	 */
	@Override
	public int b() 
	    {
	    int size = 0;
	    if(this.hasType)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(1, type);
	        }
	
	    if(this.hasEdgeIndex)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(3, edgeIndex);
	        }

	    if(this.hasPointIndex)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(4, pointIndex);
	        }

	    if(this.hasAheadOfDistance)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(5, aheadOfDistance);
	        }
	    if(this.hasAheadOfTime)
		    {
		    size += net.jarlehansen.protobuf.javame.c.a(6, aheadOfTime);
		    }

		if(this.hasValue)
			{
			size += net.jarlehansen.protobuf.javame.c.a(7, value);
			}

		if(this.hasData)
		{
			size += net.jarlehansen.protobuf.javame.c.a(8, data);
		}

	    size += computeAudioDatasSize(); 
	    
	    return size;
	    }
	
	
			
	
	


	
	/**
	 * audioDatas is always printed, through the Vector's own toString, which prints each element
	 * through that element's toString. Scalars appear only when flagged, and each is followed by
	 * three spaces.
	 */
	@Override
	public String toString() 
		{
		StringBuffer target = new StringBuffer();
		target.append(getClass().getName()).append("(");
	    if (hasType) 
			{
			target.append("type = ").append(type).append("   ");
			}

		target.append("audioDatas = ").append(audioDatas).append("   ");
	    if (hasEdgeIndex) 
			{
			target.append("edgeIndex = ").append(edgeIndex).append("   ");
			}

	    if (hasPointIndex) 
			{
			target.append("pointIndex = ").append(pointIndex).append("   ");
			}

	    if (hasAheadOfDistance) 
			{
			target.append("aheadOfDistance = ").append(aheadOfDistance).append("   ");
			}

	    if (hasAheadOfTime) 
			{
			target.append("aheadOfTime = ").append(aheadOfTime).append("   ");
			}
		if (hasValue)
			{
			target.append("value = ").append(value).append("   ");
			}

		if (hasData)
		{
			target.append("data = ").append(data).append("   ");
		}
		target.append(")");
		return target.toString();
		}
	
    }
