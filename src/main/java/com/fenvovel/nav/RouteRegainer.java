/*
 * Re-matches a GPS fix onto one of the routes held by RouteManager and, when it matches, builds a
 * new NavCursor at the snapped point. regain drives the search. searchCandidates walks each
 * route's segments and links, and tryCandidate runs findBestSegment on each link. findBestSegment
 * projects the fix onto every consecutive point pair through projectOntoSegment, and
 * evaluateCandidate scores the result and keeps the best. The steps pass results through instance
 * fields (projected*, best*, matched*, snap*) rather than return values, and the reset methods run
 * before the step that fills their group. regain returns 0 when the fix snaps and 1 otherwise.
 */
package com.fenvovel.nav;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.NavLocation;
import com.fenvovel.datatypes.nav.NavParams;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.logger.Logger;

class RouteRegainer {

	/**
	 * Highest candidate score in the current regain. It starts at Integer.MIN_VALUE so the first
	 * evaluated candidate replaces it, and higher is better because evaluateCandidate replaces it
	 * only on a strictly greater score.
	 */
	protected int bestScore;

	/**
	 * Route id of the winning candidate. regain seeds it from the on-route cursor or the first
	 * route, and evaluateCandidate also uses it to look up the incumbent route for the length
	 * comparison.
	 */
	protected int routeId;

	protected RouteSegment bestLink;

	protected int bestSegmentIndex;

	protected int bestPointIndex;

	protected RouteLink bestShape;

	/**
	 * Sticky for one regain: set by any link that passes the snap test, even if a later candidate
	 * wins the score.
	 */
	protected boolean snapSuccess;

	/**
	 * Cursor handed out by getNavState. It is the caller's on-route cursor until a match is found,
	 * then a new cursor from NavFactory.
	 */
	protected NavCursor navState;

	// last valid on-route cursor
	protected NavCursor lastValidState;

	/**
	 * Set whenever a candidate wins in evaluateCandidate; in ADI mode this alone lets regain
	 * rebuild the cursor.
	 */
	protected boolean candidateFound;

	/**
	 * The snap* fields are copied from the best* fields whenever a candidate wins, and regain
	 * reads them to place the new cursor.
	 */
	protected int snapX;

	protected int snapY;

	protected int snapOffset;

	protected int snapDistance;

	protected boolean snapSideValid;

	protected int snapSegment;

	protected int snapHeadingDiff;

	protected int matchedLinkId;

	protected RouteSegment matchedLink;

	protected RouteLink matchedShape;

	protected int matchedSegmentIndex;

	protected int matchedPointIndex;

	protected RouteLink candidateShape;

	/**
	 * Scratch arrays for projectOntoSegment. segmentVector holds dx, dy and the segment length,
	 * and pointVector holds the fix offset from the segment start. The first three slots of
	 * projection hold the x and y offset of the projected point and its length along the segment.
	 */
	protected int[] segmentVector = new int[3];

	protected int[] pointVector = new int[2];

	protected int[] projection = new int[4];

	protected boolean segmentValid;

	protected int projectedX;

	protected int projectedY;

	protected int projectionLength;

	protected int pointDistance;

	protected boolean headingOk;

	protected int lastHeadingDiff;

	protected int headingDiff;

	protected boolean anyCandidate;

	/**
	 * The best* fields hold the closest valid projection that findBestSegment found within one
	 * link.
	 */
	protected int bestProjectedX;

	protected int bestProjectedY;

	protected int bestProjectedLength;

	protected int bestDistance;

	protected boolean bestHeadingOk;

	protected int bestSegment;

	protected int bestHeadingDiff;

	protected int minSpeed;

	/**
	 * Each shift sets both a threshold (1 << shift) and the right shift that scales the matching
	 * penalty; a shift of 5 gives a threshold of 32.
	 */
	protected int headingShift;

	protected int distanceShift;

	protected int headingThreshold;

	protected int distanceThreshold;

	protected int headingWeight;

	protected int headingPenaltyWeight;

	protected int sameLinkBonus;

	protected int distancePenaltyWeight;

	protected int extraWeight;

	protected int sequenceLimit;

	protected NavParams navConfig;

	protected NavCallback callback;

	protected boolean isAdi;

	/**
	 * Set from regain's isAndroidADI argument; when true, every link is projected with
	 * checkHeading set, as access code 11 links always are.
	 */
	protected boolean forceCandidate;

	/**
	 * The thresholds are derived from the shifts only here, so changing a shift field later does
	 * not move its threshold.
	 */
	private RouteRegainer(int minSpeed, int headingShift, int distanceShift, int headingWeight,
			int headingPenaltyWeight, int distancePenaltyWeight, int extraWeight, int sequenceLimit,
			int sameLinkBonus, final NavParams config, NavCallback callback) {
		this.bestScore = Integer.MIN_VALUE;
		this.minSpeed = minSpeed;
		this.headingShift = headingShift;
		this.distanceShift = distanceShift;
		this.headingThreshold = 1 << this.headingShift;
		this.distanceThreshold = 1 << this.distanceShift;
		this.headingWeight = headingWeight;
		this.headingPenaltyWeight = headingPenaltyWeight;
		this.sameLinkBonus = sameLinkBonus;
		this.distancePenaltyWeight = distancePenaltyWeight;
		this.extraWeight = extraWeight;
		this.sequenceLimit = sequenceLimit;
		this.navConfig = config;
		this.callback = callback;
	}

	/**
	 * params must hold at least nine values in the order minSpeed, headingShift, distanceShift,
	 * headingWeight, headingPenaltyWeight, distancePenaltyWeight, extraWeight, sequenceLimit,
	 * sameLinkBonus; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public RouteRegainer(int[] params, NavParams config, NavCallback callback) {
		this(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], config,
				callback);
	}

	/**
	 * Called from evaluateCandidate with the best distance, the best heading difference and the
	 * link weight, in that order. The penalty term is skipped while the heading difference is
	 * still Integer.MAX_VALUE, as a fix slower than minSpeed leaves it. Example: headingWeight
	 * 100, weight 50 and distance 10 give 100*40/50 = 80. With headingShift 5 (threshold 32), a
	 * heading difference of 12 and penalty weight 8, the penalty adds 8*20 >> 5 = 5, for a total
	 * of 85.
	 */
	private int headingCost(int bearingToHeading, int distanceToPoint, int currentSpeed) {
		int cost = this.headingWeight * Math.abs(currentSpeed - bearingToHeading) / currentSpeed;
		if (distanceToPoint < Integer.MAX_VALUE) {
			cost += (this.headingPenaltyWeight * Math.abs(this.headingThreshold - distanceToPoint) >> this.headingShift);
		}
		return cost;
	}

	/**
	 * A distance beyond distanceThreshold, including the Integer.MAX_VALUE left when no pair
	 * matched, scores 0; closer distances score more. Example: distanceShift 6 (threshold 64),
	 * distance 16 and weight 4 give 4*48 >> 6 = 3.
	 */
	private int distanceCost(int lastPointDistance, int previousDistance, int secondPreviousDistance,
			int distanceToSegmentStart) {
		if (lastPointDistance > this.distanceThreshold) {
			return 0;
		}
		return (this.distancePenaltyWeight * Math.abs(this.distanceThreshold - lastPointDistance) >> this.distanceShift);

	}

	/**
	 * Picks the link weight. When the fix accuracy value exceeds int parameter 27, the weight
	 * comes from the travel cost of the link's access code, times 10 and parameter 30, shifted
	 * right by 10; otherwise it is the segment's attribute 4. Example: travel cost 50 with
	 * parameter 30 at 1024 gives 10*50*1024 >> 10 = 500. tryCandidate also uses this value as a
	 * distance limit.
	 */
	private int computeScore(RouteSegment link, RouteLink seg, NavLocation fix) {
		NavParams config = this.navConfig;
		int[] iConf = config.getIntParams();
		return fix.getAccuracy() > iConf[27] ? 10
				* config.getTravelCost(seg.getAccessCode(), fix) * iConf[30] >> 10
				: link.getAttribute(4);
	}

	private void evaluateCandidate(NavLocation fix) {
		int segWeight = this.computeScore(this.matchedLink, this.matchedShape, fix);
		// The weight is a divisor in headingCost and in the 500/segWeight bonuses below, so it is
		// clamped to at least 1.
		if (segWeight <= 0) {
			segWeight = 1;
		}
		// ADI scoring does not take the heading difference into account
		int offRouteScore;
		if (isAdi) {
			offRouteScore = this.distanceCost(this.bestDistance, this.bestHeadingDiff, fix.getSpeed(),
					this.matchedLink.getAttribute(4) * 2);
		} else {
			offRouteScore = this.headingCost(this.bestDistance, this.bestHeadingDiff, segWeight);
		}
		// A route id of -1 means the last cursor was not on a route, so no same-route adjustment
		// applies.
		if (lastValidState != null && lastValidState.getRouteId() != -1) {
			// same route as the last valid cursor
			if (this.matchedLinkId == lastValidState.getRouteId())
			{
				if (isAdi && (fix != null && fix.getSpeed() > fix.getSpeed2()))
				{
					offRouteScore = (offRouteScore + 1);
				} else
				{
					Route lastRoute = RouteManager.getInstance().findRoute(this.matchedLinkId);
					// staying in a loaded route decreases the offroute score
					if (!isAdi && lastRoute.isLoaded() && (fix != null && fix.getSpeed() > fix.getSpeed2()))
					{
						offRouteScore = (offRouteScore - 1);
					} else {
						offRouteScore = (offRouteScore + this.sameLinkBonus);
					}
				}
			}
		}
		// Only when the incumbent route is not loaded, the shorter of the two routes gets
		// 500/segWeight added. That goes to bestScore when the incumbent is shorter and to
		// offRouteScore when the candidate is shorter; with weight 50 it is 10 points. Equal
		// lengths change nothing.
		Route candidateRoute = RouteManager.getInstance().findRoute(routeId);
		Route currentRoute = RouteManager.getInstance().findRoute(this.matchedLinkId);
		if (candidateRoute != null && candidateRoute.isLoaded() == false) {
			if (candidateRoute.getTotalLength() < currentRoute.getTotalLength()) {
				this.bestScore += 500 / segWeight;
			} else if (candidateRoute.getTotalLength() > currentRoute.getTotalLength()) {
				offRouteScore += 500 / segWeight;
			}
		}
		// The test is strictly greater, so on a tie the earlier candidate stays.
		if (this.bestScore < offRouteScore) {
			this.bestScore = offRouteScore;
			this.routeId = matchedLinkId;
			this.bestLink = this.matchedLink;
			this.bestSegmentIndex = this.matchedSegmentIndex;
			this.bestPointIndex = this.matchedPointIndex;
			this.bestShape = this.candidateShape;
			candidateFound = true;
			this.snapX = this.bestProjectedX;
			this.snapY = this.bestProjectedY;
			this.snapOffset = this.bestProjectedLength;
			this.snapDistance = this.bestDistance;
			this.snapSideValid = this.bestHeadingOk;
			this.snapSegment = this.bestSegment;
			this.snapHeadingDiff = this.bestHeadingDiff;
		}
	}

	/**
	 * Scores one link of a route. With acceptAll set and the fix below minSpeed, no projection is
	 * attempted; a failure during projection is logged and the link is skipped. The link snaps
	 * only if its closest projection lies within distanceThreshold, passes the heading check and
	 * is no farther than the computeScore weight. Non-ADI mode scores only links that snap; ADI
	 * mode scores every link that gets past the projection.
	 */
	private void tryCandidate(NavLocation fix, Route route, RouteSegment link, RouteLink seg, int segmentIndex,
			int pointIndex, int coord, boolean acceptAll) {
		// Resets come first so values from the previous link cannot leak into this one.
		this.clearCandidateShape();
		this.resetBest();
		try {
			if (acceptAll && (fix.getSpeed() < this.minSpeed)) {
				this.anyCandidate = false;
			} else {
				findBestSegment(link, pointIndex, fix);
			}
		} catch (Throwable t) {
			Logger.error(getClass().getName(), t);
			return;
		}
		int linkDistThreshold = this.computeScore(link, seg, fix);
		if (anyCandidate && (this.bestDistance <= this.distanceThreshold) && this.bestHeadingOk && (this.bestDistance <= linkDistThreshold)) {
			this.snapSuccess = true;
		} else if (!isAdi) {
			return;
		}
		this.resetMatch();
		this.matchedLinkId = route.getRouteId();
		this.matchedLink = link;
		this.matchedShape = seg;
		this.matchedSegmentIndex = segmentIndex;
		this.matchedPointIndex = pointIndex;
		this.candidateShape = seg;
		this.evaluateCandidate(fix);

	}

	/**
	 * For each linked segment, the distance from the fix to the first point of its first link
	 * serves as a cheap filter before the per-link projections.
	 */
	private void searchCandidates(NavLocation fix, boolean acceptAll) {
		for (int i = 0; i < RouteManager.getInstance().getRoutes().size(); i++) {
			Route route = (Route) RouteManager.getInstance().getRoutes().elementAt(i);
			int segmentCount = route.getSegmentCount();
			int previousDistance = 0, nonDecreaseCount = 0;
			for (int j = 0; j < segmentCount; j++) {
				RouteSegment link = route.getSegment(j);
				if ((link.getLinkCount() != 0) && link.isLinked()) {
					int coord = link.getStartCoord();
					RouteLink seg = link.getLink(0);
					if (seg != null && seg.getPointCount()!=0) {
						int dist = FixedPointTrig.sineScaled(fix.getX() - seg.getX(0), fix.getY() - seg.getY(0), coord);
						// previousDistance is set only while it is zero, so later segments are
						// compared with the first measured distance, not with their neighbour.
						if (previousDistance == 0)
							previousDistance = dist;
						// Segments farther than twice their length from the fix are skipped
						// without touching the counter.
						if (dist <= 2 * link.getLength()) {
							// Ten near segments in a row farther than that first distance end the
							// search in this route; with a first distance of 100, ten segments at
							// 120 stop the loop on the tenth.
							if (dist > previousDistance)
								nonDecreaseCount++;
							else
								nonDecreaseCount = 0;
							// stop once the distance keeps growing
							if (nonDecreaseCount > 9)
								break;
							int previousLinkDistance = 0, linkNonDecreaseCount = 0;
							for (int k = 0; k < link.getLinkCount(); k++) {
								seg = link.getLink(k);
								if (seg != null) {
									dist = FixedPointTrig.sineScaled(fix.getX() - seg.getX(0), fix.getY() - seg.getY(0),
											coord);
									// Links follow the same rule against their own first distance,
									// stopping after six consecutive links farther than it.
									if (previousLinkDistance == 0)
										previousLinkDistance = dist;
									if (dist > previousLinkDistance)
										linkNonDecreaseCount++;
									else
										linkNonDecreaseCount = 0;
									if (linkNonDecreaseCount > 5)
										break;
									this.tryCandidate(fix, route, link, seg, j, k, coord, acceptAll);
								}
							}// end looping over links
						}
					}
				}
			}// end looping over segments
		}
	}

	/**
	 * Returns 0 when some link snapped and 1 otherwise, including for a null fix. On a snap, or an
	 * ADI candidate, the cursor is replaced by a new one for the winning route, and that route is
	 * selected in RouteManager. An ADI candidate without a snap still updates the cursor and its
	 * heading but returns 1.
	 */
	public int regain(NavLocation fix, NavCursor onroute, boolean acceptAll, boolean isAdi, boolean isAndroidADI) {
		this.navState = onroute;
		// fall back to the first route if onroute has no route id
		if (onroute != null && onroute.getRouteId() != -1) {
			this.routeId = onroute.getRouteId();
		} else {
			// At least one route is needed here, since elementAt(0) is read whenever the cursor
			// carries no route id.
			this.routeId = ((Route) RouteManager.getInstance().getRoutes().elementAt(0)).getRouteId();
		}

		this.isAdi = isAdi;
		this.forceCandidate = isAndroidADI;
		if (Logger.enabled)
			Logger.log(0, this.getClass().getName(),
					"Regainer: start regain, isAdi=" + isAdi);
		if (fix == null) {
			if (Logger.enabled)
				Logger.log(0, this.getClass().getName(), "fix is null in regain");
			return 1;
		}

		if (Logger.enabled) {
			Logger.log(0, this.getClass().getName(), "regaining with fix: " + fix.getX() + ","
					+ fix.getY() + "," + fix.getSpeed() + "," + fix.getHeading() + "," + fix.getAccuracy());
			Logger.log(0, this.getClass().getName(), "candidate threshold: " + this.distanceThreshold);
		}

		// Cleared on every call because tryCandidate and evaluateCandidate only ever set these
		// flags.
		this.snapSuccess = false;
		this.candidateFound = false;

		this.bestScore = Integer.MIN_VALUE;

		this.lastValidState = onroute;

		if (Logger.enabled)
			Logger.log(0, this.getClass().getName(),
					"lastValid onRoute = " + onroute);
		this.searchCandidates(fix, acceptAll);
		if (this.snapSuccess || (this.isAdi && this.candidateFound)) {
			this.clearNavState();
			this.navState = NavFactory.getInstance().createCursor(routeId);
			int idx = 0;
			// selectRoute runs only if routeId is found among the current routes.
			if (RouteManager.getInstance().getRoutes() != null && routeId != -1) {
				while (idx < RouteManager.getInstance().getRoutes().size()) {
					if (((Route) RouteManager.getInstance().getRoutes().elementAt(idx)).getRouteId() == routeId) {
						RouteManager.getInstance().selectRoute(routeId);
						break;
					}
					idx ++;
				}
			}
			if (Logger.enabled)
				Logger.log(0, this.getClass().getName(),
						"regainer reset OnRoute " + this.bestSegmentIndex + ' '
								+ this.bestPointIndex + ' ' + this.snapX + ',' + this.snapY);
			// Arguments are the segment index, the link index within it, the point pair index from
			// findBestSegment, and the distance along that pair.
			this.navState.setPosition(this.bestSegmentIndex, this.bestPointIndex,
					this.snapSegment, this.snapOffset);
			if (this.navState.getLocation() != null) {
				this.navState.getLocation().setX(this.snapX);
				this.navState.getLocation().setY(this.snapY);
				this.navState.getLocation().setTime(fix.getTime());
			}
			if (this.snapSuccess) {
				if (Logger.enabled)
					Logger.log(0, this.getClass().getName(),
							"Regainer:returning SNAP_TO_SUCCESS");
				// A fix standing still has no bearing: the cursor keeps the way of the route there.
				if (this.navState.getLocation() != null) {
					int bearing = this.navState.getLocation().getBearing();
					this.navState.getLocation().copyFrom(fix);
					if (fix.getSpeed() == 0)
						this.navState.getLocation().setBearing(bearing);
				}
				return 0;
			} else if (this.isAdi) {
				if (this.bestLink != null) {
					// bestPointIndex holds the winning link's index within its segment, so this
					// fetches that link and passes it with the point pair index to
					// NavParams.computeCurvature.
					RouteLink linkLoc = this.bestLink.getLink(bestPointIndex);
					int headingToSet = NavParams.computeCurvature(linkLoc, this.snapSegment);
					this.navState.getLocation().setHeading(headingToSet);
				}
			}
		}
		if (Logger.enabled)
			Logger.log(0, this.getClass().getName(),
					"Regainer: returning OFF_ROUTE");
		return 1;
	}

	/**
	 * These are sentinels set before each point pair: an Integer.MAX_VALUE distance never beats a
	 * best, and the heading difference stays MAX_VALUE unless the fix is fast enough to compare.
	 */
	void resetSegmentState() {
		this.segmentValid = false;
		this.projectedX = Integer.MIN_VALUE;
		this.projectedY = Integer.MIN_VALUE;
		this.projectionLength = Integer.MIN_VALUE;
		this.pointDistance = Integer.MAX_VALUE;
		this.headingOk = false;
		this.lastHeadingDiff = Integer.MIN_VALUE;
		this.headingDiff = Integer.MAX_VALUE;
	}

	/**
	 * Project the GPS point on to a link segment and check whether it is a
	 * valid candidate
	 * 
	 * @param x1
	 *            segment start point's x coord
	 * @param y1
	 *            segment start point's y coord
	 * @param segmentLength
	 *            segment length
	 * @param x2
	 *            segment end point's x coord
	 * @param y2
	 *            segment end point's y coord
	 * @param gps
	 *            the GPS position data
	 * @param reversedCoord
	 *            the link's start coord
	 * @param checkHeading
	 *            true to accept a heading that matches neither direction of
	 *            the segment
	 */
	synchronized void projectOntoSegment(int x1, int y1, int segmentLength, int x2, int y2,
			NavLocation gps, int reversedCoord, boolean checkHeading) {
		int angleResult = 0;
		this.segmentVector[0] = x2 - x1;
		this.segmentVector[1] = y2 - y1;
		this.segmentVector[2] = segmentLength;
		this.pointVector[0] = gps.getX() - x1;
		this.pointVector[1] = gps.getY() - y1;
		this.segmentValid = true;
		try {
			// The weightedMean result is taken as the distance along the segment. If the call
			// throws, the pair is marked invalid and the outputs keep their reset values.
			this.projection[2] = FixedPointTrig.weightedMean(this.segmentVector, this.pointVector, reversedCoord);
		} catch (Throwable t) {
			t.printStackTrace();
			this.segmentValid = false;
			return;
		}
		// A zero length would divide by zero. Otherwise the segment vector is scaled by
		// along/length: segment (100, 0) of length 100 with an along distance of 40 gives (40, 0).
		if (this.segmentVector[2] == 0) {
			this.projection[0] = 0;
			this.projection[1] = 0;
		} else {
			this.projection[0] = this.segmentVector[0] * this.projection[2] / this.segmentVector[2];
			this.projection[1] = this.segmentVector[1] * this.projection[2] / this.segmentVector[2];
		}
		// A projection before the start, or onto a zero-size segment, snaps to the start point.
		// Past the end it snaps to the end point, with the distance multiplied by configured
		// offset 9. Inside the segment, the distance is the crossRatio result.
		if (this.projection[2] < 0 || (this.segmentVector[0] == 0 && this.segmentVector[1] == 0)) {
			this.projectedX = x1;
			this.projectedY = y1;
			this.projectionLength = 0;
			this.pointDistance = FixedPointTrig.sineScaled(this.pointVector[0], this.pointVector[1], reversedCoord);
		} else if (this.projection[2] > this.segmentVector[2]) {
			this.projectedX = x2;
			this.projectedY = y2;
			this.projectionLength = this.segmentVector[2];
			this.pointDistance = FixedPointTrig.sineScaled(gps.getX() - x2, gps.getY() - y2, reversedCoord);
			this.pointDistance *= this.navConfig.getOffsets()[9];
		} else {
			this.projectedX = this.projection[0] + x1;
			this.projectedY = this.projection[1] + y1;
			this.projectionLength = this.projection[2];
			this.pointDistance = Math.abs(FixedPointTrig.crossRatio(this.segmentVector, this.pointVector, reversedCoord));
		}
		// When the fix is too far, non-ADI stops here with headingOk still false; ADI goes on to
		// set the heading difference, but the pair stays invalid.
		if (this.pointDistance > this.distanceThreshold) {
			this.segmentValid = false;
			if (!isAdi) {
				return;
			}
		}
		// If the speed is above a certain threshold, then we consider the
		// heading diff, else it
		// becomes a don't care
		if (gps.getSpeed() >= this.minSpeed) {
			// Calculate how far off the gps heading is from the segment's
			angleResult = Math
					.abs(FixedPointTrig.bearing(x1, y1, x2, y2) - gps.getHeading());
			// Folds the difference into 0..180: a segment bearing of 350 and a fix heading of 10
			// give 340, which folds to 20.
			if (angleResult > 180)
				angleResult = 360 - angleResult;
			this.headingDiff = angleResult;
			this.headingOk = true;

			// ADI skips the heading check
			if (isAdi) {
				return;
			}

			// accept a heading along the segment; a reversed heading (u turn)
			// invalidates the segment
			if (angleResult < this.headingThreshold) {
				this.headingOk = true;
			} else if (180 - angleResult < this.headingThreshold) {
				// Within headingThreshold of 180 degrees counts as driving against the segment;
				// with threshold 32, a difference of 160 is rejected while 100 falls through to
				// checkHeading.
				this.headingOk = false;
				this.segmentValid = false;
			} else if (checkHeading) {
				this.headingOk = true;
			} else {
				this.segmentValid = false;
				this.headingOk = false;
			}
		} else {
			// Below minSpeed the heading is not compared, so any direction passes.
			this.headingOk = true;
		}
	}

	/**
	 * Scans the point pairs of one link and keeps the valid projection with the strictly smallest
	 * distance in the best* fields. It does not reset them, so resetBest must run first, as
	 * tryCandidate does. A link with fewer than two points has no pair and leaves anyCandidate
	 * unchanged.
	 */
	public boolean findBestSegment(RouteSegment link, int linkIndex, NavLocation gps) {
		RouteLink seg = link.getLink(linkIndex);
		if (seg == null) {
			return false;
		}
		int count = seg.getPointCount() - 1;
		for (int j = 0; j < count; ++j) {
			this.resetSegmentState();
			int x1 = seg.getX(j);
			int y1 = seg.getY(j);
			int x2 = seg.getX(j + 1);
			int y2 = seg.getY(j + 1);
			this.projectOntoSegment(x1, y1, seg.getDistanceToNext(j), x2, y2,
					gps, link.getStartCoord(),
					seg.getAccessCode() == 11 || forceCandidate);
			if (this.segmentValid && this.pointDistance < this.bestDistance) {
				this.anyCandidate = this.segmentValid;
				this.bestProjectedX = this.projectedX;
				this.bestProjectedY = this.projectedY;
				this.bestProjectedLength = this.projectionLength;
				this.bestDistance = this.pointDistance;
				this.bestHeadingOk = this.headingOk;
				this.bestSegment = j;
				this.bestHeadingDiff = this.headingDiff;
			}
		}
		return this.anyCandidate;
	}

	/**
	 * The Integer.MAX_VALUE distance lets the first valid projection win. bestHeadingDiff stays
	 * MAX_VALUE for slow fixes, which makes headingCost skip its penalty.
	 */
	void resetBest() {
		this.anyCandidate = false;
		this.bestProjectedX = Integer.MIN_VALUE;
		this.bestProjectedY = Integer.MIN_VALUE;
		this.bestProjectedLength = Integer.MIN_VALUE;
		this.bestDistance = Integer.MAX_VALUE;
		this.bestHeadingOk = false;
		this.bestSegment = Integer.MIN_VALUE;
		this.bestHeadingDiff = Integer.MAX_VALUE;
	}

	void clearCandidateShape() {
		this.candidateShape = null;
	}

	/**
	 * -1 leaves the match without a route id until tryCandidate fills it in.
	 */
	void resetMatch() {
		this.matchedLinkId = -1;
		this.matchedLink = null;
		this.matchedShape = null;
		this.matchedSegmentIndex = Integer.MAX_VALUE;
		this.matchedPointIndex = Integer.MAX_VALUE;
	}

	/**
	 * Called only right before regain creates a new cursor.
	 */
	void clearNavState() {
		this.navState = null;
	}

	/**
	 * Returns the cursor from the latest regain: a new one after a snap or an ADI candidate,
	 * otherwise the cursor that was passed in.
	 */
	public NavCursor getNavState() {
		return this.navState;
	}
}
