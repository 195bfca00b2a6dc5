package com.fenvovel.datatypes.route;

import com.fenvovel.datatypes.FixedPointTrig;

/**
 <p>Title: CompressedRoute</p>
 <p>Description: CompressedRoute is a Route built from a compact block of bytes holding the shape of a single
                 RouteLink.</p>
 */
public class CompressedRoute extends Route {
 
  protected int maxPoints = 128;
  
  /**
   * Ten header bytes, then two bytes per delta, and n points need n-1 deltas. A 14-byte block
   * gives 7 - 4 = 3 points, and a trailing odd byte is ignored.
   */
  protected CompressedRoute(byte[] zip) {
    // Layout of the data: bytes 0-3 hold the X of the first point, bytes 4-7 its Y, bytes 8-9 the resolution.
    // Every following pair of bytes holds the signed X and Y delta to the next point, in units of the resolution.
    if (zip == null || zip.length < 10) {
      throw new IllegalArgumentException("compressed route data too short");
    }
    int ptCount        = (zip.length / 2) - 4;
    RouteLink newLink  = new RouteLink();
    // The link and segment are built directly, with link id -1, and are not taken from a link
    // table.
    newLink.setRoadClass((byte) 255);
    int[] shapePoints  = new int[ptCount * 2];
    int curX           = FixedPointTrig.readIntLE(zip, 0);
    int curY           = FixedPointTrig.readIntLE(zip, 4);
    int res            = FixedPointTrig.readShortLE(zip, 8);
    int zipPos         = 0;
    int ptPos          = 0;
    for (int i = 0; i < ptCount; i ++) {
      shapePoints[ptPos + 0] = curX;
      shapePoints[ptPos + 1] = curY;
      if (i != ptCount - 1) {
        // Java bytes are signed, so each step is -128 to 127 times res. The last point reads no
        // delta.
        int deltaX   = zip[zipPos + 10] * res;
        int deltaY   = zip[zipPos + 10 + 1] * res;
        curX        += deltaX;
        curY        += deltaY;
      }
      zipPos += 2;
      ptPos  += 2;
    }
    newLink.setShapePoints(shapePoints);
    this.segments = new RouteSegment[1];  // just 1 RouteSegment since we have just 1 RouteLink
    RouteSegment newSegment = new RouteSegment();
    newSegment.setLinkIds(new int[]{-1});
    newSegment.setLinks(new RouteLink[]{newLink});
    newLink.segment = newSegment;           // set the link to point back to its new parent
    this.segments[0] = newSegment;
    // Bounds are computed inside setLinks, so the links must be set before they are read here.
    this.setSettings(newSegment.getBounds());  // the settings of this route are the bounds of its only segment
  }

  /**
   * Penalty, time, originVe, originVn and length figures are fixed at zero, and their setters ignore their input.
   */
  @Override
  public int getOriginVn() {
    return 0;
  }

  @Override
  public void setOriginVn(int originVn) {}

  @Override
  public long getDuration() {
    return 0L;
  }

  @Override
  public void setDuration(long duration) {}

  /**
   * Reports complete even though the segment is never marked linked.
   */
  @Override
  public boolean isIncomplete() {
    return false;
  }

  @Override
  public int getPenalty() {
    return 0;
  }

  @Override
  public int getOriginVe() {
    return 0;
  }

  @Override
  public void setOriginVe(int originVe) {}

  @Override
  public int estimateTime(int currentSegNum, int destLinkNum, int destShapePtNum, int offset, boolean useTraffic, int useSpeed) {
    return 0;
  }

  @Override
  public int estimateTimeSimple(boolean useTraffic, int useSpeed) {  
    return 0;
  }
  
  @Override
  public int getTotalLength() {
    return 0;
  }
  
}
