package com.fenvovel.datatypes.nav;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;

/**
 * NavCursors store a position in a route as segment, link, vertex
 * and offset indexes, along with the location at that position.
 */
public class NavCursor
{
	protected static boolean mergeShortSegments = true;
	/**
	 * -1 means no route; normalize then leaves the indexes untouched.
	 */
	protected int routeId;
	protected int segmentIndex;
	protected int linkIndex;
	protected int vertexIndex;
	/**
	 * Distance past vertexIndex toward the next vertex; a normalized position has 0 <= offset <
	 * getDistanceToNext(vertexIndex).
	 */
	protected int offset;
	protected boolean flag;
	protected NavLocation location;
	protected NavCursor(int routeId)
	{
		this.routeId = -1;
		this.flag = false;
		this.location = new NavLocation("");
		this.routeId = routeId;
	}
	/**
	 * Normalizes, then returns the X (forward) or Y of the vertex after the current one in the
	 * current link, or 0 when the route or link is missing or the current vertex is the link's
	 * last.
	 */
	private int stepDistance(boolean forward)
	{
		Route route = RouteManager.getInstance().findRoute(routeId);
		if (route == null)
		{
			return 0;
		}
		// Normalizing first makes vertexIndex + 1 be tested against the link the position really
		// lies in.
		normalize();
		int newVertexIndex = vertexIndex + 1;
		int linkIndex = this.linkIndex;
		int segmentIndex = this.segmentIndex;
		RouteLink link = getLink();
		if (link == null)
		{
			return 0;
		}
		link = route.getSegment(segmentIndex).getLink(linkIndex);
		if (link == null)
		{
			return 0;
		}
		if (newVertexIndex >= link.getPointCount())
		{
			return 0;
		}
		if (forward)
		{
			return link.getX(newVertexIndex);
		}
		return link.getY(newVertexIndex);
	}
	/**
	 * Carries linkIndex into segmentIndex: link -1 in segment 2 becomes the last link of segment 1
	 * (-1 plus its link count). Returns true when the position was clamped to the route's start or
	 * end, so callers stop.
	 */
	private boolean normalizeSegment(Route route)
	{
		while (this.linkIndex < 0)
		{
			--this.segmentIndex;
			if (this.segmentIndex < 0)
			{
				reset();
				return true;
			}
			RouteSegment segment = route.getSegment(this.segmentIndex);
			this.linkIndex += segment.getLinkCount();
		}
		RouteSegment s;
		// Expects segmentIndex in range here; each pass subtracts the current segment's link count
		// and moves on.
		for (s = route.getSegment(this.segmentIndex); this.linkIndex >= s.getLinkCount(); s = route
				.getSegment(this.segmentIndex))
		{
			this.linkIndex -= s.getLinkCount();
			++this.segmentIndex;
			if (this.segmentIndex >= route.getSegmentCount())
			{
				this.moveToEnd(route);
				return true;
			}
		}
		return false;
	}
	/**
	 * Carries vertexIndex into linkIndex. A link of n points has n - 1 edges, so valid vertex
	 * indexes run 0..n-2. Returns true on a clamp to the route's start or end.
	 */
	private boolean normalizeLink(Route route)
	{
		while (this.vertexIndex < 0)
		{
			--this.linkIndex;
			if (this.linkIndex < 0)
			{
				// Borrowing past the first link moves to the previous segment.
				if (this.normalizeSegment(route))
				{
					return true;
				}
			}
			RouteLink link = this.getSegment().getLink(this.linkIndex);
			if (link == null)
			{
				return false;
			}
			this.vertexIndex += link.getPointCount();
			// Landing exactly on the last vertex after a borrow steps back one edge: vertexIndex
			// -1 with a previous link of 5 points gives 4, then 3.
			if (this.vertexIndex != link.getPointCount() - 1)
			{
				continue;
			}
			this.vertexIndex = link.getPointCount() - 2;
		}
		RouteLink link = this.getSegment().getLink(this.linkIndex);
		if (link == null)
		{
			return false;
		}
		while (true)
		{
			if (this.vertexIndex < link.getPointCount() - 1)
			{
				return false;
			}
			// Sitting on the last vertex continues at vertex 0 of the next link, which is the same
			// place.
			if (this.vertexIndex == link.getPointCount() - 1)
			{
				this.vertexIndex = 0;
			}
			else
			{
				this.vertexIndex -= link.getPointCount();
			}
			++this.linkIndex;
			if (this.linkIndex >= this.getSegment().getLinkCount())
			{
				if (this.normalizeSegment(route))
				{
					return true;
				}
			}
			link = this.getSegment().getLink(this.linkIndex);
			if (link == null)
			{
				return false;
			}
		}
	}
	/**
	 * Carries offset into vertexIndex using edge lengths: vertex 2 with offset -10, and edge 1 of
	 * length 30, becomes vertex 1 with offset 20. Returns true on a clamp.
	 */
	private boolean normalizeOffset(Route route)
	{
		while (this.offset < 0)
		{
			--this.vertexIndex;
			if (this.vertexIndex < 0)
			{
				if (this.normalizeLink(route))
				{
					return true;
				}
			}
			RouteLink link = this.getSegment().getLink(this.linkIndex);
			if (link == null)
			{
				return false;
			}
			this.offset += link.getDistanceToNext(this.vertexIndex);
		}
		RouteLink link = this.getSegment().getLink(this.linkIndex);
		if (link == null)
		{
			return false;
		}
		int length = link.getDistanceToNext(this.vertexIndex);
		// Each whole edge passed moves to the next vertex; leaving the last edge hands over to
		// normalizeLink.
		while (this.offset >= length)
		{
			this.offset -= length;
			++this.vertexIndex;
			if (this.vertexIndex >= link.getPointCount() - 1)
			{
				if (this.normalizeLink(route))
				{
					return true;
				}
			}
			link = this.getSegment().getLink(this.linkIndex);
			if (link == null)
			{
				return false;
			}
			length = link.getDistanceToNext(this.vertexIndex);
		}
		return false;
	}
	/**
	 * Returns the distance along the route to the next link with the
	 * specified link id (a traffic alert's edge), or -1 if it is farther than maxDistance
	 * or not found.
	 */
	public int distanceTo(int accessCode, int maxDistance)
	{
		// Distances start at -offset so they are measured from the cursor rather than from its
		// vertex.
		Route route = RouteManager.getInstance().findRoute(routeId);
		int totalDistance = -this.offset;
		RouteLink link = this.getLink();
		if (link == null)
		{
			return -1;
		}
		for (int i = this.vertexIndex; i < link.getPointCount(); ++i)
		{
			totalDistance += this.getSegmentLength(this.segmentIndex, this.linkIndex, i);
		}
		for (int i = this.segmentIndex; i < route.getSegmentCount(); ++i)
		{
			RouteSegment segment = route.getSegment(i);
			int j = 0;
			if (i == this.segmentIndex)
			{
				// In the cursor's own segment the search starts after the current link, which was
				// counted above.
				j = this.linkIndex + 1;
			}
			if (link.getLinkId() == accessCode)
			{
				return (totalDistance > maxDistance) ? -1 : totalDistance;
			}
			while (j < segment.getLinkCount())
			{
				RouteLink next = segment.getLink(j);
				if (next != null)
				{
					if (next.getLinkId() == accessCode)
					{
						// A matching link is counted to its midpoint, half of its total distance.
						int result = (next.getTotalDistance() >> 1) + totalDistance;
						return (result > maxDistance) ? -1 : result;
					}
					totalDistance += next.getTotalDistance();
					if (totalDistance > maxDistance)
					{
						return -1;
					}
				}
				++j;
			}
		}
		return -1;
	}
	/**
	 * Returns 0 when the link is missing; the route and segment must exist.
	 */
	public int getSegmentLength(int segIdx, int lnkIdx, int vtxIdx)
	{
		Route route = RouteManager.getInstance().findRoute(routeId);
		RouteSegment segment = route.getSegment(segIdx);
		RouteLink link = segment.getLink(lnkIdx);
		if (link == null)
		{
			return 0;
		}
		return link.getDistanceToNext(vtxIdx);
	}

	/**
	 * Adjust the position parameters so the all the indexes
	 * point to valid values.
	 */
	protected void normalize()
	{
		// Order matters: each step expects the indexes above it to be in range, and a clamp to the
		// route's start or end ends the chain. An out-of-range segmentIndex is clamped straight
		// away.
		if (routeId == -1)
		{
			return;
		}
		Route route = RouteManager.getInstance().findRoute(routeId);
		if (route == null)
		{
			return;
		}
		if (segmentIndex < 0)
		{
			reset();
			return;
		}
		if (segmentIndex >= route.getSegmentCount())
		{
			moveToEnd(route);
			return;
		}
		if (this.normalizeSegment(route))
		{
			return;
		}
		if (this.normalizeLink(route))
		{
			return;
		}
		if (this.normalizeOffset(route))
		{
			return;
		}
	}
	/**
	 * Set the position in the route, normalize it and update the location.
	 * @param segIdx the segment index.
	 * @param lnkIdx the link index.
	 * @param vtxIdx the vertex index.
	 * @param offs the offset from the vertex.
	 */
	public void setPosition(int segIdx, int lnkIdx, int vtxIdx, int offs)
	{
		// The location stays as it was when the normalized position is not one updateLocation
		// accepts.
		Route route = RouteManager.getInstance().findRoute(routeId);
		segmentIndex = segIdx;
		linkIndex = lnkIdx;
		vertexIndex = vtxIdx;
		offset = offs;
		normalize();
		updateLocation(route);
	}

	public void setTimestamp(long time)
	{
		location.setTime(time);
	}

	/**
	 * Point our parameters to the same values as other.
	 * @param other the location we are changing to.
	 */
	public void copyFrom(NavCursor other)
	{
		// The route id goes first because normalization in setPosition looks the route up by id.
		setRouteId(other.getRouteId());
		setPosition(other.getSegmentIndex(), other.getLinkIndex(), other.getVertexIndex(), other.getOffset());
		setTimestamp(other.getLocation().getTime());
		if (other.getLocation() != null)
		{
			location.copyFrom(other.getLocation());
		}
	}
	/**
	 * Move the cursor to the end of the route.
	 * @param route the route for this NavCursor.
	 */
	protected void moveToEnd(Route route)
	{
		// Leaves the cursor on the last vertex with offset 0; updateLocation rejects that vertex,
		// so the location is not moved there. A missing last link leaves vertexIndex and offset
		// unchanged.
		segmentIndex = route.getSegmentCount() - 1;
		RouteSegment segment = route.getSegment(segmentIndex);
		linkIndex = segment.getLinkCount() - 1;
		RouteLink link = segment.getLink(linkIndex);
		if (link == null)
		{
			return;
		}
		vertexIndex = link.getPointCount() - 1;
		offset = 0;
	}

	/**
	 * Set the offset, normalize and update the location, if the
	 * current segment is valid.
	 * @param offs the offset to set.
	 * @return false if the current segment is not valid.
	 */
	public boolean seekOffset(int offs)
	{
		// Only the offset changes; segment, link and vertex are kept and normalization carries the
		// offset across edges. Returns true even if the location could not be updated.
		Route route = RouteManager.getInstance().findRoute(routeId);
		if (!isValid())
		{
			return false;
		}
		flag = false;
		offset = offs;
		normalize();
		updateLocation(route);
		return true;
	}
	/**
	 * Reset this location to the beginning of the route.
	 */
	protected void reset()
	{
		segmentIndex = 0;
		linkIndex = 0;
		vertexIndex = 0;
		offset = 0;
	}
	/**
	 * Assign the specified offset to this object.
	 * @param offs The offset for this object.
	 */
	public void setOffset(int offs)
	{
		// Like seekOffset but without the validity check, and flag is left as is.
		Route route = null;
		route = RouteManager.getInstance().findRoute(routeId);
		offset = offs;
		normalize();
		updateLocation(route);
	}

	/**
	 * Update the location and direction to match the current
	 * position in the route.
	 * @param route the route that defines the new location.
	 * @return true if the position was valid and the location was updated.
	 */
	protected boolean updateLocation(Route route)
	{
		// Each index is range-checked before use. The position is interpolated along the edge: x1
		// = 100, x2 = 200, offset 25, max 100 gives 125. Integer division rounds toward zero, and
		// (x2 - x1) * offset must fit in an int.
		if (route == null)
		{
			return false;
		}
		if (segmentIndex < 0 || segmentIndex >= route.getSegmentCount())
		{
			return false;
		}
		RouteSegment segment = route.getSegment(segmentIndex);
		if (linkIndex < 0 || linkIndex >= segment.getLinkCount())
		{
			return false;
		}
		RouteLink link = segment.getLink(linkIndex);
		if (vertexIndex < 0 || link == null || vertexIndex >= link.getPointCount() - 1)
		{
			return false;
		}
		int max = link.getDistanceToNext(vertexIndex);
		if (offset < 0 || offset >= max)
		{
			return false;
		}
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		x1 = link.getX(vertexIndex);
		y1 = link.getY(vertexIndex);
		x2 = link.getX(vertexIndex + 1);
		y2 = link.getY(vertexIndex + 1);
		// Offset 0 takes the vertex itself and skips the division.
		if (offset == 0)
		{
			location.setLatitude(x1);
			location.setLongitude(y1);
		}
		else
		{
			int x = (x2 - x1) * offset / max + x1;
			int y = (y2 - y1) * offset / max + y1;
			location.setLatitude(x);
			location.setLongitude(y);
		}

		// the bearing is that of the whole edge, not of the interpolated part
		int direction = FixedPointTrig.bearing(x1, y1, x2, y2);

		location.setBearing(direction);
		return true;
	}
	/**
	 * Get the segment at this location.
	 * @return the segment at this location.
	 */
	public RouteSegment getSegment()
	{
		Route route = RouteManager.getInstance().findRoute(routeId);
		return route == null ? null : route.getSegment(segmentIndex);
	}

	public void setRouteId(int routeId)
	{
		this.routeId = routeId;
	}
	/**
	 * Returns true if there is a segment at this location and it is linked.
	 * @return true if there is a segment at this location and it is linked.
	 */
	public boolean isValid()
	{
		RouteSegment segment = getSegment();
		if (segment == null)
		{
			return false;
		}
		if (!segment.isLinked())
		{
			return false;
		}
		return true;
	}
	/**
	 * Get the link at this location.
	 * @return the link at this location.
	 */
	public RouteLink getLink()
	{
		RouteSegment segment = getSegment();
		return (segment == null) ? null : segment.getLink(linkIndex);
	}
	/**
	 * Get the X coordinate of the current vertex.
	 * @return the X coordinate of the current vertex.
	 */
	public int getX()
	{
		RouteLink link = getLink();
		return (link == null) ? (0) : (link.getX(vertexIndex));
	}
	/**
	 * Get the Y coordinate of the current vertex.
	 * @return the Y coordinate of the current vertex.
	 */
	public int getY()
	{
		RouteLink link = getLink();
		return (link == null) ? (0) : (link.getY(vertexIndex));
	}
	/**
	 * Get the offset from the current vertex.
	 * @return the offset from the current vertex.
	 */
	public int getOffset()
	{
		return this.offset;
	}
	/**
	 * Normalize and get the X coordinate of the next vertex.
	 * @return the X coordinate of the next vertex, or 0 if there is none.
	 */
	public int getStepForward()
	{
		return stepDistance(true);
	}
	/**
	 * Normalize and get the Y coordinate of the next vertex.
	 * @return the Y coordinate of the next vertex, or 0 if there is none.
	 */
	public int getStepBackward()
	{
		return stepDistance(false);
	}
	/**
	 * Returns true if we are at the very end of the route.
	 * @return true if we are at the very end of the route.
	 */
	public boolean isAtEnd()
	{
		// Only true on the last vertex of the last link of the last segment; the offset is not
		// checked.
		Route route = RouteManager.getInstance().findRoute(routeId);
		return route != null && segmentIndex == route.getSegmentCount() - 1
				&& getSegment() != null && linkIndex == getSegment().getLinkCount() - 1
				&& getLink() != null && vertexIndex == getLink().getPointCount() - 1;
	}
	/**
	 * Get the length of the link to get to the next point.
	 * @return the length of the link to get to the next point.
	 */
	public int getLinkLength()
	{
		RouteLink link = getLink();
		return (link == null) ? (0) : (link.getDistanceToNext(vertexIndex));
	}
	/**
	 * Get the distance from the beginning of the route.
	 * @return the distance from the beginning of the route.
	 */
	public int getDistanceFromStart()
	{
		// Adds whole earlier segments, then earlier links, then earlier edges of the current link,
		// then the offset. Missing links add 0.
		Route route = RouteManager.getInstance().findRoute(routeId);
		if (route == null)
		{
			return 0;
		}
		int dist = 0;
		int i = 0;
		while (i < segmentIndex)
		{
			dist += route.getSegment(i).getLinkTotal();
			++i;
		}
		RouteSegment segment = route.getSegment(segmentIndex);
		i = 0;
		while (i < linkIndex)
		{
			RouteLink link = segment.getLink(i);
			if (link != null)
			{
				dist += link.getTotalDistance();
			}
			++i;
		}
		for (i = 0; i < vertexIndex; ++i)
		{
			dist += this.getSegmentLength(segmentIndex, linkIndex, i);
		}
		return dist + offset;
	}
	/**
	 * Get the remaining distance to the end of the current segment.
	 * @return the remaining distance to the end of the current segment.
	 */
	public int getRemainingDistance()
	{
		// Counts from the current vertex to the end of the segment; the offset into the current
		// edge is not subtracted.
		RouteSegment segment = getSegment();
		int totalDistance = 0;
		for (int i = vertexIndex; i < this.getLink().getPointCount(); i++)
		{
			totalDistance += this.getSegmentLength(this.segmentIndex, this.linkIndex, i);
		}
		for (int i = linkIndex + 1; i < segment.getLinkCount(); ++i)
		{
			RouteLink link = segment.getLink(i);
			if (link == null)
				continue;
			int vtxCount = link.getPointCount();
			for (int j = 0; j < vtxCount; ++j)
			{
				totalDistance += this.getSegmentLength(segmentIndex, i, j);
			}
		}
		return totalDistance;
	}

	public ManeuverInfo getManeuverInfo()
	{
		// Both distances start at -offset; the start distance is also moved back by a quarter of
		// the speed, e.g. speed 40 gives 10.
		int distToEnd = -getOffset();
		NavLocation loc = getLocation();
		int distToStart = distToEnd - (loc == null ? 0 : loc.getSpeed() >> 2);
		int remaining = getRemainingDistance();
		distToStart += remaining;
		distToEnd += remaining;

		RouteSegment nextSegment = getSegment();
		int nextSegmentIndex = getSegmentIndex();
		int nextExitCode = nextSegment.getTurnType();
		int distToTurn;
		int segIdx;

		// A segment with no turn type is merged with the following ones until one has a turn
		// type.
		if (mergeShortSegments && nextExitCode == 0)
		{
			Route route = RouteManager.getInstance().findRoute(routeId);
			segIdx = getSegmentIndex() + 1;
			distToTurn = distToStart;
			// merge the following segments until one has a turn type
			while (true)
			{
				// At the route end, or when the next segment has road type 17 and the current
				// one does not, segIdx falls back to the last merged segment; distances already
				// added are kept.
				if (segIdx >= route.getSegmentCount())
				{
					segIdx = nextSegmentIndex;
					break;
				}
				if (nextSegment.getRoadType() != 17 && route.getSegment(segIdx).getRoadType() == 17)
				{
					segIdx = nextSegmentIndex;
					break;
				}
				nextSegment = route.getSegment(segIdx);
				nextExitCode = nextSegment.getTurnType();
				// A segment whose link total is 0 or less is counted by its length instead.
				if (route.getSegment(segIdx).getLinkTotal() > 0)
				{
					distToTurn += route.getSegment(segIdx).getLinkTotal();
					distToEnd += route.getSegment(segIdx).getLinkTotal();
				}
				else
				{
					distToTurn += route.getSegment(segIdx).getLength();
					distToEnd += route.getSegment(segIdx).getLength();
				}
				if (nextExitCode != 0)
				{
					break;
				}
				nextSegmentIndex = segIdx;
				++segIdx;
			}
		}
		else
		{
			distToTurn = distToStart;
			segIdx = nextSegmentIndex;
		}
		// Only the turn distance is clamped at 0; start and end distances may be negative.
		if (distToTurn < 0)
		{
			distToTurn = 0;
		}

		ManeuverInfo maneuverInfo = new ManeuverInfo();
		ManeuverInfo.assignTurnDistance(maneuverInfo, distToTurn);
		ManeuverInfo.assignStartDistance(maneuverInfo, distToStart);
		ManeuverInfo.assignEndDistance(maneuverInfo, distToEnd);
		ManeuverInfo.assignSegment(maneuverInfo, nextSegment);
		ManeuverInfo.assignSegmentIndex(maneuverInfo, segIdx);

		return maneuverInfo;
	}

	public int getLinkIndex()
	{
		return this.linkIndex;
	}
	public int getVertexIndex()
	{
		return this.vertexIndex;
	}
	public NavLocation getLocation()
	{
		return this.location;
	}
	public int getEdgeOffset()
	{
		return this.offset;
	}
	public int getRouteId()
	{
		return this.routeId;
	}
	public int getSegmentIndex()
	{
		return this.segmentIndex;
	}
	public boolean isFlagged()
	{
		return this.flag;
	}
}
