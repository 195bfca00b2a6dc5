/*
 * Base of every nav event. Each subclass passes one of the type codes below to this constructor,
 * so getType tells which subclass, and which fields, a receiver is holding.
 */
package com.fenvovel.nav.event;

public abstract class NavEvent
{
    protected int type;

    public NavEvent(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    // Event type codes
    
    public final static int NOTIFICATION = 0;
    /**
     * The codes are not contiguous: nothing is defined between MODE (5) and IDLE (11). RouteEvent
     * reports NOTIFICATION (0), while RouteInfoEvent built through its public constructor reports
     * ROUTE (4).
     */
    public final static int DIRECTION = 1;
    public final static int LOCATION_POINTS = 2;
    public final static int VALUE = 3;
    public final static int ROUTE = 4;
	public final static int MODE = 5;
	public final static int IDLE = 11;
	public final static int CODE = 12;
}
