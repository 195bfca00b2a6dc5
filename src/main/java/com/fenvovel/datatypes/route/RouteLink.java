package com.fenvovel.datatypes.route;

import com.fenvovel.datatypes.FixedPointTrig;

/**
 <p>Title: RouteLink</p>
 <p>Description: RouteLink is a class that represents a single link on the route, capable of supporting both
                 uncompressed and compressed storage of the shape points.</p>
 */

public class RouteLink {
  
  // uncompressed shape storage
  protected int[] shapePoints;
  
  // compressed shape storage
  protected int originX;     // The center X,Y that every delta is relative to.
  protected int originY;
  /**
   * Interleaved X,Y offsets from originX and originY, used only while shapePoints is null.
   */
  protected short[] deltas;

  protected byte accessCode;
  
  // true when the bounds of the shape points are valid
  protected boolean compressible;
  
  protected int roadClass;
  protected short speed;
  
  protected int totalDistance;
  
  // contains the bounds of the link, stored as:
  // minX, minY, maxX, maxY
  protected int[] bounds;
  
  // levels stored as value - 128
  protected byte minLevel;
  
  protected byte maxLevel;
  
  protected boolean complete;
  
  // The RouteSegment this link is attached to.
  protected RouteSegment segment;

  // The link's id in the route's edge data, the key segments resolve their link ids with.
  protected int linkId;

  // The map type of the road class (MapUtils.lookupType).
  protected byte roadType;
  
  protected RouteLink() {}
  
  // Computes bounds and total distance; returns whether every point fits in a short around the midpoint.
  private boolean computeBounds(int[] shapePoints) {
    // Needs at least one point, and an odd trailing int is ignored. The distance scale comes from
    // the first X, as in getDistanceToNext, so both give matching lengths.
    int cnt = shapePoints.length >> 1;
    int minX = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;
    int px = shapePoints[0];
    int py = shapePoints[1];
    int tech = FixedPointTrig.scaleByAngle(px);
    int startPtX = shapePoints[0];
    int startPtY = shapePoints[1];
    int endPtX = shapePoints[((cnt - 1) << 1) + 0];
    int endPtY = shapePoints[((cnt - 1) << 1) + 1];
    int tapeX = (startPtX + endPtX) >> 1;
    int tapeY = (startPtY + endPtY) >> 1;
    boolean fitsInShort = true;
    int totalDistance = 0;
    for (int i = 0; i < cnt; i ++) {
      int ci = (i << 1) + 0;
      int cx = shapePoints[ci];
      if (cx < minX) {
        minX = cx;
      }
      if (cx > maxX) {
        maxX = cx;
      }
      int cy = shapePoints[ci + 1];
      if (cy < minY) {
        minY = cy;
      }
      if (cy > maxY) {
        maxY = cy;
      }
      // distance between these 2 points, with a Manhattan fallback
      if (i > 0) {
        int dist = FixedPointTrig.sineScaled(cx - px, cy - py, tech);
        // A step that sineScaled scores as zero still counts its Manhattan distance.
        if (dist == 0) {
          dist = Math.abs(px - cx) + Math.abs(py - cy);
        }
        totalDistance += dist;
      }
      int deltaX = cx - tapeX;
      int deltaY = cy - tapeY;
      // Deltas are measured from the same first/last midpoint that setShapePoints uses as origin,
      // so a true result means every cast to short there is exact.
      if (deltaX < Short.MIN_VALUE || deltaX > Short.MAX_VALUE || deltaY < Short.MIN_VALUE || deltaY > Short.MAX_VALUE) {
        fitsInShort = false;
      }
      px = cx;
      py = cy;
    }
    int[] boundsArray = new int[]{minX, minY, maxX, maxY};
    this.compressible = FixedPointTrig.inBounds(boundsArray);
    // Bounds are replaced only when they pass inBounds; otherwise the previous array stays.
    if (this.compressible) {
      bounds       = boundsArray;
    }
    this.totalDistance = totalDistance;
    return fitsInShort;
  }

  public int getTotalDistance() {
    return totalDistance;
  }

  public int getLinkId() {
    return linkId;
  }

  public void setLinkId(int linkId) {
    this.linkId = linkId;
  }

  public void setRoadType(byte roadType) {
    this.roadType = roadType;
  }

  public void setAccessCode(byte accessCode) {
    this.accessCode = accessCode;
  }

  public void setSpeed(int speed) {
    // Values outside the short range are truncated by the cast.
    this.speed = (short)speed;
  }

  public void setSegment(RouteSegment segment) {
    this.segment = segment;
  }

  public void setShapePoints(int[] shapePoints) {
    if (shapePoints != null) {
      // Compressed storage replaces the int array. A first X of 1000 and a last X of 3000 give
      // origin 2000, and a point at 2500 is stored as 500.
      if (computeBounds(shapePoints)) {
        this.shapePoints = null;
        // Center on the midpoint of the first and last points so that all deltas fit in a short
        int avgX = (shapePoints[0] + shapePoints[(((shapePoints.length >> 1) - 1) << 1) + 0]) >> 1;
        int avgY = (shapePoints[0 + 1] + shapePoints[(((shapePoints.length >> 1) - 1) << 1) + 1]) >> 1;
        this.deltas = new short[shapePoints.length];
        for (int i = 0; i + 1 < shapePoints.length; i += 2) {
          deltas[i + 0] = (short)(shapePoints[i + 0] - avgX);
          deltas[i + 1] = (short)(shapePoints[i + 1] - avgY);
        }
        originX = avgX;
        originY = avgY;
      } else {
        this.shapePoints = shapePoints;
        this.deltas = null;
      }
    } else {
      // Null clears both storage forms, so getPointCount reports 0.
      this.shapePoints = null;
      bounds = null;
      totalDistance = 0;
      originX = 0;
      originY = 0;
      this.deltas = null;
    }
  }
  
  public byte getAccessCode() {
    return accessCode;
  }

  public void setMinLevel(int minLevel) {
    // Levels above 255 clamp to 255 and are shifted by -128 to fit a signed byte. 200 is stored as
    // 72, and getMinLevel reads it back as 200.
    this.minLevel = (byte)((minLevel <= 255 ? minLevel : 255) - 128);
  }
  
  public int getRoadClass() {
    return roadClass;
  }

  /**
   * Sets the maxLevel attribute of the RouteLink object
   *
   * @param maxLevel  The new maxLevel value
   */
  public void setMaxLevel(int maxLevel) {
    this.maxLevel = (byte)((maxLevel <= 255 ? maxLevel : 255) - 128);
  }

  public int getSpeed() {
    return speed;
  }

  /**
   * Sets the roadClass attribute of the RouteLink object
   *
   * @param roadClass  The new roadClass value
   */
  public void setRoadClass(int roadClass) {
    this.roadClass = roadClass;
  }

  public int getMinLevel() {
    return minLevel + 128;
  }

  // Return the distance between the coords at the specified idx on this link and the next.
  public int getDistanceToNext(int curCoord) {
    int ret = 0;
    // Indexes at or past the last point give 0.
    if (curCoord >= getPointCount() - 1) { // Zero-length if you pass in the final coord
      ret = 0;
    } else {
      // The scale uses point 0 for every pair, matching computeBounds.
      int tech      = FixedPointTrig.scaleByAngle(getX(0));
      int offX     = getX(curCoord + 1);
      int offY     = getY(curCoord + 1);
      int dim1Cor  = getX(curCoord);
      int dim2Cor  = getY(curCoord);
      ret          = FixedPointTrig.sineScaled(offX - dim1Cor, offY - dim2Cor, tech);
      if (ret == 0) {
        int absX  = Math.abs(dim1Cor - offX);
        int absY  = Math.abs(dim2Cor - offY);
        ret        = absX + absY;
      }
    }
    return ret;
  }

  public int getMaxLevel() {
    return maxLevel + 128;
  }

  public int getX(int idx) {
    // In compressed form the stored delta is added to the origin.
    return this.shapePoints == null ? originX + this.deltas[(idx << 1) + 0] : shapePoints[(idx << 1) + 0];
  }

  public int getPointCount() {
    // shapePoints takes precedence, and with neither array present the count is 0.
    return this.shapePoints == null ? this.deltas == null ? 0 : this.deltas.length >> 1 : this.shapePoints.length >> 1;
  }

  public int getY(int idx) {
    return this.shapePoints == null ? originY + this.deltas[(idx << 1) + 1] : shapePoints[(idx << 1) + 1];
  }

  // Coordinate of the edges of the link
  public int getMinX() {
    // Only meaningful when isCompressible() is true. bounds is null if it never was.
    return bounds[0];
  }

  public int getMaxX() {
    return bounds[2];
  }

  public int getMinY() {
    return bounds[1];
  }

  public int getMaxY() {
    return bounds[3];
  }

  public boolean isCompressible() {
    return compressible;
  }

  public boolean isComplete() {
    return complete;
  }

}
