/*
 * Builds a RouteRequest4 through chained setters, each of which stores a value, raises its flag
 * and returns this. build() passes the builder to the RouteRequest4 constructor, which copies
 * every field.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteRequestBuilder4 
    {
    
    int type;

    RoutePoint stop;
    
    SegmentLocationRequest oneBoxRoute;
    
 
    
    RoutePoint dest;

    
	boolean hasType = false;
	
	boolean hasStop = false;
	
	boolean hasOneBoxRoute = false;

	
	boolean hasDest = false;
	
	
    /**
     * Reached through RouteRequest4.newBuilder(). Nothing is flagged until a setter runs.
     */
    RouteRequestBuilder4()
        {
        
        }
    
    public RouteRequest4 build()
        {
        return new RouteRequest4(this);
        }

	public RouteRequestBuilder4 setType(int type)
	    {
		this.type = type;
		hasType = true;
		return this;
	    }
	
	public RouteRequestBuilder4 setOneBoxRoute(SegmentLocationRequest oneBoxRoute)
	    {
	    this.oneBoxRoute = oneBoxRoute;
	    hasOneBoxRoute = true;
	    return this;
	    }
	
	public RouteRequestBuilder4 setStop(RoutePoint stop)
		{
		this.stop = stop;
		hasStop = true;
		return this;
		}
    


	public RouteRequestBuilder4 setDest(RoutePoint dest)
		{
		this.dest = dest;
		hasDest = true;
		return this;
		}

    
    }
