/*
 * Reads and writes one common message through a builder: parseField fills a CommonMessageBuilder
 * tag by tag, build() creates this object, and a() writes it back out. Tag-2 strings are appended
 * one per call, while tag-3 items are decoded over their own inputs. b() adds c.a terms under the
 * same flags and tags that a() uses.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Built once from a builder and not changed afterwards, except through its Vectors, which it
 * shares with that builder. Field 1 is the version string, field 2 the key-value strings, and
 * field 3 holds nested ItemKeyValues messages.
 */
public final class CommonMessage extends net.jarlehansen.protobuf.javame.a
    {

    /**
     * Used only for the nested ItemKeyValues inputs that tag 3 opens.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a(); 
   
    
    private final String version;
    
	private final boolean hasVersion;
    
    private final Vector commonKeyValues;
        
    /**
     * Other protocol items
     */
    private final Vector otherItems;
    

    
    CommonMessage(CommonMessageBuilder builder)
        {
        this.version = builder.version;
        this.hasVersion = builder.hasVersion;
        this.commonKeyValues = builder.commonKeyValues;
        this.otherItems = builder.otherItems;
  
        }
    
    static int readLength(net.jarlehansen.protobuf.javame.input.a input) throws IOException
        {
    	return input.a();
        }
  
	public static CommonMessageBuilder newBuilder()
	    {
	    return new CommonMessageBuilder();
	    }
	
	/**
	 * Case 2 appends one string per call. Case 3 can append several items in one call, because the
	 * value taken from input.g is a Vector.
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, CommonMessageBuilder builder, int tag) throws IOException 
		{
		boolean done = true;
		switch(tag) 
			{

			case 1:
				{
				builder.setVersion(input.b(tag));
				break;
				}

			case 2:
				{
				builder.addCommonKeyValue(input.b(tag));
				break;
				}

			case 3:
				{
				// Each element is the bytes of one ItemKeyValues. It gets its own input over those
				// bytes, is read until ItemKeyValues.parseField returns false, and is then appended
				// in order.
				Vector bytes = input.g(tag);
				for(int i=0; i<bytes.size(); i++) 
					{
					byte[] data = (byte[])bytes.elementAt(i);
					ItemKeyValuesBuilder target = ItemKeyValues.newBuilder();
					net.jarlehansen.protobuf.javame.input.a protobufInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
									boolean done_ = true;
								while (done_) 
									done_ = ItemKeyValues.parseField(protobufInput, target, readLength(protobufInput));
					
					builder.addOtherItem(target.build());
					}
				break;
				}

			// Returning false here ends the caller's loop over this message.
			default:
			    {
				done = false;
				break;
			    }

			}
			return done;
		}
	
	/**
	 * Passes the same tag 3 and the same 8 that a() uses when it writes otherItems.
	 */
	private int computeOtherItemsSize()
		{
		int size = 0;
		size += net.jarlehansen.protobuf.javame.c.a(3, 8, otherItems); 
		return size;
		}
	
	/**
	 * Writes tag 1 only when it is flagged, then both Vectors with no check. The string list
	 * passes 1 where the ItemKeyValues list passes 8, and b() passes the same numbers for each
	 * list.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException 
		{
    	if(this.hasVersion) 
            {
            output.a(1, version);
            }

    	output.a(2, 1, commonKeyValues);

    	output.a(3, 8, otherItems);

		}
	

	/**
	 * With only the version set, the result is c.a(1, version) plus the two Vector terms over
	 * empty Vectors.
	 */
	@Override
	public int b() 
	    {
	    int size = 0;
	    if(this.hasVersion)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(1, version);
	        }
	
	    size += net.jarlehansen.protobuf.javame.c.a(2, 1, commonKeyValues); 
	    
	    size += computeOtherItemsSize();
	    
	    return size;
	    }
	
	
	
	
	
	/**
	 * Returns null when no version was set. Check hasVersion() to tell that case from a version
	 * that was set, even one set to null.
	 */
	public String getVersion()
		{
		return version;
		}
	
	public boolean hasVersion()
		{
		return hasVersion;
		}
	
	
	/**
	 * Returns the shared Vector of strings, in the order they were added.
	 */
	public Vector getCommonKeyValues()
		{
		return commonKeyValues;
		}
	
	public Vector getOtherItems()
		{
		return otherItems;
		}
	

	/**
	 * The label printed is commonKeyValue, singular, although the field is commonKeyValues.
	 */
	@Override
	public String toString() 
		{
		StringBuffer target = new StringBuffer();
		target.append(getClass().getName()).append("(");
	    if (hasVersion) 
			{
			target.append("version = ").append(version).append("   ");
			}

		target.append("commonKeyValue = ").append(commonKeyValues).append("   ");
		target.append("otherItems = ").append(otherItems).append("   ");
		target.append(")");
		return target.toString();
		}
	
    }
