/*
 * Decides whether a navigation location lies near a road segment from a set of segment lists,
 * returning 1 on the first hit and 2 otherwise. setComponents stores the lists and a widened
 * bounding box of their centres. checkProximity tests the location against that box, then calls
 * isNearSegment for segments of selected types. isNearSegment moves each piece so the location is
 * the origin, clips it to a square window, measures the distance and optionally compares headings.
 */
package com.fenvovel.module.nav.movingmap;

import java.util.Vector;

import com.fenvovel.datatypes.CoordConverter;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.map.MapFeature;
import com.fenvovel.datatypes.map.MapUtils;
import com.fenvovel.datatypes.map.SegmentList;
import com.fenvovel.datatypes.nav.NavLocation;

class RouteAlertChecker {

	private Vector components;

	private int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE,
			minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;

	
	/**
	 * Bit 1 means pt[1] is above max[1] and bit 2 below min[1]; bit 4 means pt[0] is above max[0]
	 * and bit 8 below min[0]. 0 means inside, edges included. Example: with window ±10, point (12,
	 * -15) gives 4 | 2 = 6.
	 */
	private int computeOutcode(int[] pt, int[] min, int[] max) {
		int outcode = 0;

		if (pt[1] > max[1]) {
			outcode |= 1;
		} else if (pt[1] < min[1]) {
			outcode |= 2;
		}

		if (pt[0] > max[0]) {
			outcode |= 4;
		} else if (pt[0] < min[0]) {
			outcode |= 8;
		}

		return outcode;
	}

	
	private boolean isNearSegment(NavLocation nav,
			MapFeature seg, int maxDistance, boolean bypassHeading) {
		boolean ret = false;

		int a = nav.getLatitude();
		int b = nav.getLongitude();

		// points of the line segment
		int[] p1 = new int[2];
		int[] p2 = new int[2];

		if (seg == null)
			return false;

		// Cohen-Sutherland clip window around the location
		int[] min = new int[2];
		int[] max = new int[2];
		min[0] = -maxDistance;
		min[1] = -maxDistance;
		max[0] = maxDistance;
		max[1] = maxDistance;

		// number of points in the line
		int segSize = seg.getPointCount();

		// if the line has less than two points, we never will be near it
		if (segSize < 2)
			return false;

		// loop through all line segments
		for (int i = 0; i < segSize - 1; i++) {
			// calculate points of the original line segment
			int p1x = seg.getY(i);
			int p1y = seg.getX(i);
			int p2x = seg.getY(i + 1);
			int p2y = seg.getX(i + 1);

			// The offsets put the location at the origin, which lets the window stay fixed at
			// ±maxDistance. Index 0 is the X coordinate minus the longitude, and index 1 is the
			// latitude minus the Y coordinate.
			p1[0] = p1y - b;
			p1[1] = a - p1x;
			p2[0] = p2y - b;
			p2[1] = a - p2x;

			if (clipSegment(p1, p2, min, max)) {

				// calc distance to segment
				int rs = p1[0] * p2[1] - p2[0] * p1[1];
				int d = (p1[0] - p2[0]) * (p1[0] - p2[0]) + (p1[1] - p2[1])
						* (p1[1] - p2[1]);

				if ((d == 0) || (((rs * rs) / d) <= (maxDistance * maxDistance))) {
					// check for direction match
					if (bypassHeading || (nav.getSpeed() < nav.getSpeed2())) {
						ret = true;
						break;
					} else {
						int roadBearing = FixedPointTrig.bearing(p1x, p1y, p2x,
								p2y);
						// Taking the difference modulo 180 accepts travel in either direction
						// along the road. Example: bearing 10 against road 200 gives 190 % 180 =
						// 10, which matches. Bearing 100 against road 0 gives 100, and 180 - 100 =
						// 80, which does not match.
						int diffBearing = Math.abs(nav.getBearing() - roadBearing) % 180;
						if ((diffBearing < 64) || ((180 - diffBearing) < 64)) {
							ret = true;
							break;
						}
					}
				}
			}
		}

		return ret;
	}

	private boolean clipSegment(int[] p1, int[] p2, int[] min, int[] max) {
		boolean done = false, inside = false;
		int outcode1, outcode2, outcodeOut;
		int x = 0, y = 0;

		outcode1 = computeOutcode(p1, min, max);
		outcode2 = computeOutcode(p2, min, max);
		do {
			if ((outcode1 | outcode2) == 0) {
				done = true;
				inside = true;
			} else if ((outcode1 & outcode2) != 0) {
				done = true;
			} else {
				// None of these divisions divides by zero. The chosen point is outside a side that
				// the other point is not outside of, so the two points differ on that axis.
				outcodeOut = outcode1 != 0 ? outcode1 : outcode2;
				if ((outcodeOut & 1) != 0) {
					x = p1[0] + (p2[0] - p1[0]) * (max[1] - p1[1])
							/ (p2[1] - p1[1]);
					y = max[1];
				} else if ((outcodeOut & 2) != 0) {
					x = p1[0] + (p2[0] - p1[0]) * (min[1] - p1[1])
							/ (p2[1] - p1[1]);
					y = min[1];
				} else if ((outcodeOut & 4) != 0) {
					y = p1[1] + (p2[1] - p1[1]) * (max[0] - p1[0])
							/ (p2[0] - p1[0]);
					x = max[0];
				} else {
					y = p1[1] + (p2[1] - p1[1]) * (min[0] - p1[0])
							/ (p2[0] - p1[0]);
					x = min[0];
				}

				if (outcodeOut == outcode1) {
					p1[0] = x;
					p1[1] = y;
					outcode1 = computeOutcode(p1, min, max);
				} else {
					p2[0] = x;
					p2[1] = y;
					outcode2 = computeOutcode(p2, min, max);
				}

			}
		} while (!done);

		return inside;
	}

	
	public int checkProximity(NavLocation location, int[] minDist,
			boolean bypassHeading) {
		int ret = 2;

		if(components == null || components.size() == 0 || location == null) {
			return ret;
		}
		
		int a = location.getLatitude();
		int b = location.getLongitude();

		boolean checkDist = false;
		for (int i = 0; i < minDist.length; i++) {
			if (((a + minDist[i]) > minX) && ((a - minDist[i]) < maxX)
					&& ((b + minDist[i]) > minY) && ((b - minDist[i]) < maxY)) {
				checkDist = true;
				break;
			}
		}

		// if we are not even close
		if (!checkDist) {
			return ret;
		}

		// see if we are near one of the segments
		for (int i = 0; i < components.size(); i++) {
			SegmentList SegmentList = (SegmentList) components.elementAt(i);
			MapFeature[] segments = SegmentList.getSegments();

			if (segments == null)
				continue;

			for (int j = 0; j < segments.length; ++j) {
				// Only types 11 to 17 and type 51 are tested. Type 16 uses minDist[1], type 17
				// uses minDist[2] and all others use minDist[0], so minDist needs three entries
				// when types 16 or 17 occur.
				if (((segments[j].getType() >= 11)
						&& (segments[j].getType() <= 17)) ||
						(segments[j].getType() == 51)) {
					if (isNearSegment(location, segments[j], 
							minDist[segments[j].getType() == 16 ? 1 :
								(segments[j].getType() == 17 ? 2 : 0)
								], bypassHeading)) {
						ret = 1;
						j = segments.length;
						i = components.size();
					}
				}
			}
		}

		return ret;
	}

	
	public void setComponents(Vector v) {
		components = v;

		// perform margin calculations
		minX = Integer.MAX_VALUE;
		maxX = Integer.MIN_VALUE;
		minY = Integer.MAX_VALUE;
		maxY = Integer.MIN_VALUE;

		/*
		 * we calculate the minimum bounding box and widen it by half its
		 * extent on each side
		 */
		if(v != null) {
			for (int i = 0; i < v.size(); ++i) {
				SegmentList s = (SegmentList) v.elementAt(i);
				int globalX = MapUtils.calcGlobalCenterX2(s.getId(), s.getZoom());
				int x1 = CoordConverter.convert(MapUtils.calcGlobalCenterY2(s.getId(), s.getZoom()));
				int y1 = CoordConverter.toDegrees(globalX);
				if (x1 < minX)
					minX = x1;
				if (x1 > maxX)
					maxX = x1;
				if (y1 < minY)
					minY = y1;
				if (y1 > maxY)
					maxY = y1;
			}
		}
		
		// Each side moves outward by half its distance from the middle. Example: minX 100 and maxX
		// 300 give middle 200, and the bounds become 50 and 350. For a null or empty v,
		// checkProximity returns before it reads these bounds.
		int middleX = (minX + maxX) / 2;
		int middleY = (minY + maxY) / 2;
		
		minX = minX + (minX - middleX) / 2;
		maxX = maxX + (maxX - middleX) / 2;
		minY = minY + (minY - middleY) / 2;
		maxY = maxY + (maxY - middleY) / 2;
		
	}
}
