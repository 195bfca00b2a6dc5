/*
 * Holds a route path request and writes it out; this class has a() and b() but no parseField. Each
 * field has its own has-flag, set by the builder, and only flagged fields are written, in tag
 * order 1 to 5. dest is nested: a() writes its b() value under tag 2 and then lets dest write
 * itself. b() counts that pair through computeDestSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class RoutePathRequest extends net.jarlehansen.protobuf.javame.a
    {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a(); 
    
    private final int routePathId;
	private final boolean hasRoutePathId;
    
	private final RoutePoint dest;
	private final boolean hasDest;

	/**
	 * Filled by setOptionFlag on the builder and written under tag 3.
	 */
	private final boolean getSPT;
	private final boolean hasGetSPT;

	private final int numberSPTNumber;
	private final boolean hasNumberSPTNumber;
	
	private final int routeType;
	private final boolean hasRouteType;

	   
    /**
     * Copies every field at build time. dest is the same RoutePoint object the builder held.
     */
    RoutePathRequest(RoutePathRequestBuilder builder)
        {
        this.routePathId = builder.routePathId;
        this.hasRoutePathId = builder.hasRoutePathId;
        this.dest = builder.dest;
        this.hasDest = builder.hasDest;
        this.getSPT = builder.getSPT;
        this.hasGetSPT = builder.hasGetSPT;
        this.numberSPTNumber = builder.numberSPTNumber; 
        this.hasNumberSPTNumber = builder.hasNumberSPTNumber;
        this.routeType = builder.routeType;
        this.hasRouteType = builder.hasRouteType;
        }
    
  
	
	public static RoutePathRequestBuilder newBuilder()
	    {
	    return new RoutePathRequestBuilder();
	    }
	
	
		
	
	
	/**
	 * Returns 0 when hasDest is false. dest.b() is called here and again in a(), so both calls
	 * must see the same dest for the count and the write to agree.
	 */
	private int computeDestSize()
		{
		int size = 0;
		
		if(this.hasDest)
			{
			size += net.jarlehansen.protobuf.javame.c.b(2, dest.b());
			}
		return size;
		}
	
		
	/**
	 * For tag 2, dest.b() goes out through output.b before dest.a(output) runs. Swapping those two
	 * calls would put the nested fields ahead of that value.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException 
		{
    	if(this.hasRoutePathId) 
            {
            output.a(1, routePathId);
            }
		
		if(this.hasDest)
			{
			output.b(2, dest.b());
			dest.a(output);
			}
		
		if(this.hasGetSPT)
			{
		    output.a(3, this.getSPT);
			}
		
		if(this.hasNumberSPTNumber)
		    {
		    output.a(4, this.numberSPTNumber);
		    }
		
		if(this.hasRouteType)
		    {
		    output.a(5, this.routeType);
		    }

		}
	
		
	/**
	 * Tags 1, 3, 4 and 5 are summed here, and tag 2 is added through computeDestSize. With only
	 * routeType set, the result is c.a(5, routeType) alone.
	 */
	@Override
	public int b() 
	    {
	    int size = 0;
	    if(this.hasRoutePathId)
	        {
	        size += net.jarlehansen.protobuf.javame.c.a(1, routePathId);
	        }
	
		if(this.hasGetSPT)
			{
			size += net.jarlehansen.protobuf.javame.c.a(3, getSPT);
			}
		if(this.hasNumberSPTNumber)
		    {
		    size += net.jarlehansen.protobuf.javame.c.a(4, numberSPTNumber);
		    }
		
		if(this.hasRouteType)
		    {
		    size += net.jarlehansen.protobuf.javame.c.a(5, routeType);
		    }
		
        return size + computeDestSize();
	    }
		
	
	/**
	 * dest is appended by string concatenation, which calls its toString.
	 */
	@Override
	public String toString() 
		{
		String varToString = getClass().getName() + "(";
	    if (hasRoutePathId) 
			{
			varToString += "routePathId = " + routePathId + "   ";
			}
	    
		if (hasDest)
			{
			varToString += "dest = " + dest + "   ";
			}
		if (hasGetSPT)
			{
			varToString += "getSPT = " + getSPT + "   ";
			}
		if (hasNumberSPTNumber)
		    {
		    varToString += "numberSPTNumber = " + numberSPTNumber + "   ";
		    }
		if (hasRouteType)
		    {
		    varToString += "routeType = " + routeType + "   ";
		    }

		varToString += ")";
		return varToString;
		}
	
    }
