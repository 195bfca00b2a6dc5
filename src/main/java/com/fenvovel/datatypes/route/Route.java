package com.fenvovel.datatypes.route;

import com.fenvovel.datatypes.audio.AudioBuffer;
import java.util.Hashtable;

/**
 * A route is an ordered array of RouteSegments plus the cost, time and bonus figures used to
 * estimate the remaining travel time.
 */
public class Route {
  protected int routeId;
  protected RouteSegment[] segments;     // RouteSegments that make up this Route
  protected long duration;
  protected int originVn;
  protected int originVe;
  protected int penalty;
  protected int bonus;                   // time added near the end of the route
  protected int bonusThreshold;          // remaining length below which the bonus is scaled down
  
  protected int[] settings;
  
  protected int totalLength = -1;
  protected AudioBuffer audioPrompt;
  protected int cachedIndex    = -1;
  protected boolean loaded;
  
  protected Route() {}

  public void setOriginVn(int originVn) {
    this.originVn = originVn;
  }

  public void setBonus(int bonus, int bonusThreshold) {
    this.bonus          = bonus;
    this.bonusThreshold = bonusThreshold;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public long getDuration() {
    return duration;
  }

  public void setAudioPrompt(AudioBuffer audioPrompt) {
    this.audioPrompt = audioPrompt;
  }

  // Resolve all the ids into real objects and point them into each other 
  public void linkSegments(Hashtable linkHash, Hashtable nameHash, int[] settings) {
    // Every segment is resolved before angles and orders are set. The last segment is flagged so
    // its cost is computed differently. When settings are given they need at least 32 entries for
    // the cost step.
    for (int i = 0; i < segments.length; i ++) {
      segments[i].resolve((i == (segments.length - 1)), linkHash, nameHash, settings);
    }
    int pathAngle = 0;
    // Each distanceToDest is the length from this segment to the end of the route. Lengths 100, 200 and 300
    // give 600, 500 and 300.
    for (int i = segments.length - 1; i >= 0; i --) {
      pathAngle += segments[i].getLength();     // measured from the back
      segments[i].setDistanceToDest(pathAngle);
    }
    // Order is set from the second segment on, comparing each segment with the one before it. The
    // first segment's order is left as it was.
    for (int i = 1; i < segments.length; i ++) {
      int curOrder = turnPenalty(segments[i], segments[i - 1], settings);
      segments[i].setOrder(curOrder);
    }

    if (settings != null) {
      penalty = settings[21];
    }
  }

  public void setSettings(int[] settings) {
    this.settings = settings;
  }

  public void setSegments(RouteSegment[] segments) {
    this.segments = segments;
  }

  public RouteSegment getSegment(int index) {
    return (segments == null || index < 0 || index >= segments.length) ? null : segments[index];
  }

  public int getSegmentCount() {
    return (segments == null) ? 0 : segments.length;
  }

  public void setOriginVe(int originVe) {
    this.originVe = originVe;
  }

  public int getOriginVn() {
    return originVn;
  }

  public int getOriginVe() {
    return originVe;
  }

  public int getPenalty() {
    return penalty;
  }

  public int getRouteId() {
    return routeId;
  }

  public void setRouteId(int routeId) {
    this.routeId = routeId;
  }

  // True unless every segment is present and linked
  public boolean isIncomplete() {
    if (segments != null) {
      for (int j = segments.length - 1; j >= 0; j --) {
        if (segments[j] == null || !(segments[j].isLinked())) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  // The sum of the segment lengths, computed once and cached
  public int getTotalLength() {
    // The -1 marker means the lengths are not yet summed. The sum is never recomputed, so segments
    // changed after the first call are not reflected. Null segments count as zero.
    if (totalLength == -1) {
      totalLength = 0;
      for (int i = 0; i < segments.length; i ++) {
        if (segments[i] != null) {
          totalLength += segments[i].getLength();
        }
      }
    }
    return totalLength;
  }

  public AudioBuffer getAudioPrompt() {
    return audioPrompt;
  }

  public RouteSegment[] getSegments() {
    return segments;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public int estimateTime(int currentSegNum, int destLinkNum, int destShapePtNum, int offset, boolean useTraffic, int useSpeed) {
    int estTime        = 0;
    RouteSegment seg = getSegment(currentSegNum);
    // A missing segment yields the one-minute default of 60000 ms.
    if (seg == null) {
      estTime = 60000;
    } else {
      int segLen = seg.getLength();
      // Subtract everything before the link destLinkNum
      for (int i = 0; i < destLinkNum; i ++) {
        RouteLink link = seg.getLink(i);
        if (link != null) {
          segLen -= link.getTotalDistance();
        }
      }
      // Subtract the actual offset on that link
      RouteLink link = seg.getLink(destLinkNum);
      if (link != null) {
        for (int i = 0; i < destShapePtNum; i ++) {
          segLen -= link.getDistanceToNext(i);
        }
      }

      segLen -= offset;
      // useSpeed or the segment speed limit is the divisor and must not be zero. 500 remaining with
      // speed limit 50 gives 500*10/50 = 100.
      estTime = 0 + (((segLen * 10) / (useTraffic ? useSpeed : seg.getSpeedLimit())));

      // Add the full traversal time of the remaining segments
      for (int i = currentSegNum + 1; i < getSegmentCount(); i ++) {
        seg = getSegment(i);
        if (seg != null) {
          estTime += (((seg.getLength() * 10) / (useTraffic ? useSpeed : seg.getSpeedLimit())));
          // segLen grows here to the whole remaining length, which is used to scale the bonus.
          segLen  += seg.getLength();
        }
      }

      // Add the bonus, scaled down when the remaining length is below the threshold
      if (bonus > 0) {
        if (segLen > 0 && bonusThreshold > 0) {
          if (segLen > bonusThreshold) {
            estTime += bonus;
          } else {
            // With bonus 120, threshold 1000 and 250 left, this adds 120*250/1000 = 30.
            estTime += (((bonus * segLen) / bonusThreshold));
          }
        }
      }
      // Anything under 60 becomes the 60000 ms floor, and every other result is multiplied by
      // 1000.
      if (estTime < 60) {
        estTime = 60000;
      } else {
        estTime *= 1000;      // Convert to ms
      }
    }
    return estTime;
  }

  public int estimateTimeSimple(boolean useTraffic, int useSpeed) {
    return estimateTime(0, 0, 0, 0, useTraffic, useSpeed);
  }

  int turnPenalty(RouteSegment curSeg, RouteSegment prevSeg, int[] settings) {
    int turnOrder  = 0;
    if (settings == null) {
      turnOrder = 0;
    } else {
      byte curTurn  = curSeg.getRoadType();
      byte prevTurn = prevSeg.getRoadType();
      // Two consecutive segments of road type 11/17 carry no penalty. A 15 after turn type 4 takes the segment
      // length plus one. Otherwise settings[11] and settings[16] act as length thresholds, and
      // settings[16] is also the value for the longer case.
      if ((prevTurn == 11 || prevTurn == 17) &&
          (curTurn == 11 || curTurn == 17)) {
        turnOrder = 0;
      } else if (curTurn == 15 && prevSeg.getTurnType() == 4) {
        turnOrder = curSeg.getLength() + 1;
      } else if (curSeg.getLength() > settings[11]) {
        turnOrder = settings[16];
      } else if (curSeg.getLength() > settings[16]) {
        turnOrder = settings[17];
      } else {
        turnOrder = 0;
      }

    }
    return turnOrder;
  }

}
