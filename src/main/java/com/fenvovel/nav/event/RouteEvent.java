/*
 * Extends RouteInfoEvent with a second cursor, the current location and an enabled flag, and is
 * tagged NOTIFICATION rather than ROUTE. The short constructor stores the location in both its own
 * location field and the inherited position field. The long constructor chains to it, then fills
 * the inherited route fields. As a result, route holds realRoute, while route2, read through
 * getRoute2, holds the cursor passed as route.
 */
package com.fenvovel.nav.event;

public class RouteEvent extends RouteInfoEvent
{
  protected com.fenvovel.datatypes.nav.NavCursor route2;
  protected com.fenvovel.datatypes.nav.NavLocation location;
  protected boolean enabled;

  public RouteEvent(com.fenvovel.datatypes.nav.NavLocation current, com.fenvovel.datatypes.nav.NavCursor route)
  {
      super(NOTIFICATION);
	  this.route2 = route;
      this.location = current;
      // Unlike the public RouteInfoEvent constructor, which copies values into a new NavLocation,
      // position here is the caller's own object, shared with location.
      position = current;
  }

  public RouteEvent(com.fenvovel.datatypes.nav.NavLocation current, com.fenvovel.datatypes.nav.NavCursor route, String routeName, String destination, int count, int level,
                    int duration, long timestamp, com.fenvovel.datatypes.nav.NavCursor realRoute, int index, int sourceId, boolean enabled)
  {
      this(current, route);

      this.routeName = routeName;
      this.destination = destination;

      this.count = count;
      this.level = level;
      this.duration = duration;
      this.timestamp = timestamp;

      // Neither constructor sets the inherited label, valid or accuracy fields, so they keep null,
      // false and 0.
      this.route = realRoute;
      this.index = index;

      this.sourceId = sourceId;
      // The short constructor leaves enabled false, and no getter for it appears in this class.
      this.enabled = enabled;
  }

  public com.fenvovel.datatypes.nav.NavCursor getRoute2()
  {
	  return route2;
  }
  
}
