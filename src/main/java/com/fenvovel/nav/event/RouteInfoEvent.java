/*
 * Carries a snapshot of route progress: a position, a source id, route name, destination,
 * counters, a cursor into the route with an index, and a validity flag. The public constructor
 * tags the event ROUTE and copies time, latitude and longitude from the given location into a new
 * NavLocation. It replaces that location's bearing with the separate bearing argument and copies
 * its accuracy into a field of its own. The protected constructor only sets the type and leaves
 * every field to subclasses such as RouteEvent.
 */
package com.fenvovel.nav.event;

public class RouteInfoEvent extends NavEvent
{
	protected com.fenvovel.datatypes.nav.NavLocation position;
    
    protected int sourceId;
    protected String routeName;
    protected String destination;

    protected int count;
    protected int level;
    protected int duration;
	protected long timestamp;
    protected String label;

	protected com.fenvovel.datatypes.nav.NavCursor route;
	protected int index;
	protected boolean valid;

	protected int accuracy;

    protected RouteInfoEvent(int type)
    {
        super(type);
    }

	public RouteInfoEvent(com.fenvovel.datatypes.nav.NavLocation current, int bearing, int sourceId,
		String routeName, String destination, int count, int level, int duration, long
	    timestamp, String label,
		com.fenvovel.datatypes.nav.NavCursor real, int index, boolean valid)
	{
        super(ROUTE);
        
        // A separate NavLocation is built so that the event's position can carry the given bearing
        // rather than the one held by current.
        position = new com.fenvovel.datatypes.nav.NavLocation("");
        
        // current is dereferenced without a check, so a null location throws NullPointerException.
        position.setTime(current.getTime());
		position.setLatitude(current.getLatitude());
		position.setLongitude(current.getLongitude());
		position.setBearing(bearing);

        this.sourceId = sourceId;
        this.routeName = routeName;
        this.destination = destination;

        this.count = count;
        this.level = level;
        this.duration = duration;
		this.timestamp = timestamp;
        this.label = label;

		this.route = real;
		this.index = index;
		this.valid = valid;
		
		this.accuracy = current.getAccuracy();
	}

	public String getLabel()
	{
		return label;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public int getDuration()
	{
		return duration;
	}

	public int getSourceId()
	{
		return sourceId;
	}

	public int getIndex()
	{
		return index;
	}

	public String getDestination()
	{
		return destination;
	}

    public String getRouteName()
    {
        return routeName;
    }

    public com.fenvovel.datatypes.nav.NavCursor getRoute()
    {
        return route;
    }

    public com.fenvovel.datatypes.nav.NavLocation getPosition()
    {
        return position;
    }
    
    /**
     * The remaining time comes from count, not from duration, which getDuration returns
     * separately.
     */
    public int getRemainingTime()
    {
        return count;
    }
}
