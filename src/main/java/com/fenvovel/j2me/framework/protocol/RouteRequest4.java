/*
 * Holds a route request made of a type and up to three nested messages: stop and dest as
 * RoutePoint, and oneBoxRoute as SegmentLocationRequest. It only writes them; there is no
 * parseField here. a() writes each flagged field in tag order 1 to 4, and writes a nested one as
 * its b() value under the tag, followed by its own fields. b() adds c.a for the type to the c.b
 * terms that computeFieldsSize gives for the three nested messages.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class RouteRequest4 extends net.jarlehansen.protobuf.javame.a
    {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a(); 
    
    private final int type;
	
	private final boolean hasType;
	
	private final RoutePoint stop;
	
	private final boolean hasStop;

	private final SegmentLocationRequest oneBoxRoute;
	
	private final boolean hasOneBoxRoute;


	private final RoutePoint dest;	
	
	private final boolean hasDest;
	

    /**
     * Nested messages are taken as the same objects the builder holds.
     */
    RouteRequest4(RouteRequestBuilder4 builder)
        {

		this.type = builder.type;
		this.hasType = builder.hasType;
		this.stop = builder.stop;
		this.hasStop = builder.hasStop;
        this.oneBoxRoute = builder.oneBoxRoute;
        this.hasOneBoxRoute = builder.hasOneBoxRoute;
		this.dest = builder.dest;
		this.hasDest = builder.hasDest;
		
        }
    
  
	
	public static RouteRequestBuilder4 newBuilder()
	    {
	    return new RouteRequestBuilder4();
	    }
	
		
	
	/**
	 * Each term is c.b(tag, x.b()), matching the output.b(tag, x.b()) call in a(). With only stop
	 * set, the result is c.b(2, stop.b()).
	 */
	private int computeFieldsSize()
		{
		int size = 0;
		
		if(this.hasStop)
			{
			size += net.jarlehansen.protobuf.javame.c.b(2, stop.b());
			}
		if(this.hasOneBoxRoute)
			{
			size += net.jarlehansen.protobuf.javame.c.b(3, oneBoxRoute.b());
			}
		
	
		if(this.hasDest)
			{
			size += net.jarlehansen.protobuf.javame.c.b(4, dest.b());
			}

		return size;
		}
	
	

	
	/**
	 * Within each nested field, the output.b write must come before x.a(output). b() is called on
	 * each nested message both here and in computeFieldsSize.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException 
		{
		
    	if(this.hasType) 
            {
            output.a(1, type);
            }
		
		
		if(this.hasStop)
			{
			output.b(2, stop.b());
			stop.a(output);
			}
		
		if(this.hasOneBoxRoute)
			{
			output.b(3, oneBoxRoute.b());
			oneBoxRoute.a(output);
			}
		
		if(this.hasDest)
			{
			output.b(4, dest.b());
			dest.a(output);
			}


		}
	

	@Override
	public int b() 
	    {
	    int size = 0;
	    if(this.hasType)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(1, type);
	        }
	
        return size + computeFieldsSize();
	    }
	
	
			
	
	


	
	/**
	 * Each nested message prints through its own toString, called by the string concatenation.
	 */
	@Override
	public String toString() 
		{
		String varToString = getClass().getName() + "(";
		
	    if (hasType) 
			{
			varToString += "type = " + type + "   ";
			}
	    
        if (hasStop) 
            {
            varToString += "stop = " + stop + "   ";
            }
        if (hasOneBoxRoute) 
            {
            varToString += "oneBoxRoute = " + oneBoxRoute + "   ";
            }	    
	    if (hasDest) 
	        {
	        varToString += "dest = " + dest + "   ";
	        }
		varToString += ")";
		return varToString;
		}
	
    }
