/*
 * Holds one stretch of a route: the ids of its links, later the RouteLink objects they resolve to,
 * plus turn, road, name, audio, lane and sign data set by callers. resolve needs the link ids,
 * name ids, speed limit, road type and length set first: it looks up names and links in the given
 * tables, then derives limits, penalties and cost attributes from a settings array. setLinks
 * recomputes the segment bounds each time. Route.linkSegments calls resolve on each segment and
 * then sets distance to destination and order.
 */
package com.fenvovel.datatypes.route;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.audio.AudioBuffer;
import java.util.Hashtable;
import java.util.Vector;

/**
 <p>Title: RouteSegment</p>
 <p>Description: RouteSegment is a part of a Route made up of RouteLinks.</p>
*/

public class RouteSegment {
  
  protected Object lock = new Object();
  
  protected int[] linkIds;
  protected int  cachedIndex1 = -1;
  protected int  cachedIndex2 = -1;
  protected int  cachedIndex3 = -1;
  protected int  cachedIndex4 = -1;
  protected int  cachedIndex5 = -1;
    
  protected RouteLink[] links;
    
  /**
   * Stored as minX, minY, maxX, maxY by computeBounds; boundsValid records whether
   * FixedPointTrig.inBounds accepted them.
   */
  protected int[] bounds;
  protected boolean boundsValid;

  protected int length;
  
  /**
   * Five cost figures written by computeCosts: cost, skewed cost, a byte taken from settings[24],
   * time cost and toll-free value.
   */
  protected int attributes[];
  
  /**
   * In penalties and limits, index 0 holds the base value, 1 the minimum and 2 the maximum, as
   * filled by computeLimits.
   */
  protected int penalties[];
  protected int limits[];
  
  /**
   * Indexed by setFlag and isFlag; only indexes 0 to 2 exist.
   */
  protected boolean[] flags;
  
  protected byte turnCode;
  protected byte turnType;
  protected byte roadType;
  protected byte exitNumber;
  
  protected String name;
  protected int nameId;             // key of the name in the name table
  protected int refId;              // key of the ref name in the name table
  protected String refName;
  protected String destinationName;
  
  protected int[] laneInfo;
  protected int[] signInfo;
  
  protected AudioBuffer startAudio;
  protected AudioBuffer maneuverAudio;
  protected AudioBuffer extraAudio;
  protected AudioBuffer endAudio;
  
  protected boolean oneWay;
  protected boolean linked;
  protected int segmentIndex;
  
  protected int speedLimit;
  protected boolean modified = false;
  protected boolean processed = false; 
  /**
   * FixedPointTrig.scaleByAngle of the first link's first X, set only when resolve finds every
   * link id; zero until then.
   */
  protected int startCoord;
  
  // Total of the distance of all links
  protected int linkTotal;
  
  /**
   * Set by Route.linkSegments: the summed length from this segment to the end of the route, and
   * the turnPenalty value against the previous segment.
   */
  protected int distanceToDest, order;
  
  /**
   * Arrays are sized here so setters and the cost and limit methods can index them before resolve
   * runs.
   */
  protected RouteSegment() {
    this.attributes  = new int[5];
    this.limits      = new int[3];
    this.penalties   = new int[3];
    this.flags       = new boolean[]{false, false, false};
  }
  
  // Union of the bounds of all links with valid bounds
  private boolean computeBounds() {
    int minX = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;
    // Links without points or with rejected bounds are skipped; with none left, the array keeps
    // MAX_VALUE minima and MIN_VALUE maxima for inBounds to judge.
    int numValidLinks = 0;
    // The count comes from linkIds, not links; getLink returns null past the end of links, so
    // those indexes are skipped.
    for (int i = 0; i < getLinkCount(); i ++) {
      RouteLink link = getLink(i);
      if (link != null && link.getPointCount() != 0 && link.isCompressible()) {
        numValidLinks ++;
        int linkMinX = link.getMinX();
        int linkMinY = link.getMinY();
        int linkMaxX = link.getMaxX();
        int linkMaxY = link.getMaxY();
        if (linkMinX < minX) {
          minX = linkMinX;
        }
        if (linkMaxX > maxX) {
          maxX = linkMaxX;
        }
        if (linkMinY < minY) {
          minY = linkMinY;
        }
        if (linkMaxY > maxY) {
          maxY = linkMaxY;
        }
      }
    }
    int[] boundsArray = new int[] {
      minX, minY, maxX, maxY
    };
    // The array is kept even when inBounds rejects it; only boundsValid records the verdict.
    this.bounds = boundsArray;
    this.boundsValid = FixedPointTrig.inBounds(boundsArray);
    return boundsValid;
  }

  public int getLinkCount() {
    return this.linkIds == null ? 0 : this.linkIds.length;
  }

  public int getLinkId(int index) {
    return this.linkIds[index];
  }

  public void setFlag(byte bit, boolean flg) {
    this.flags[bit] = flg;
  }

  public void setAttribute(int index, int value) {
    this.attributes[index] = value;
  }

  public void setStartAudio(AudioBuffer newStartAudio) {
    this.startAudio = newStartAudio;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOneWay(boolean wayDidYaGo) {
    this.oneWay = wayDidYaGo;
  }

  /**
   * Does nothing once linked, and nameHash and linkHash must be non-null. Links are looked up in
   * order; the first missing id stops the loop and leaves linked false and links unchanged, so a
   * later call retries from scratch with linkTotal reset. Limits and costs are computed whether or
   * not linking succeeded.
   */
  public void resolve(boolean lastSeg, java.util.Hashtable linkHash, java.util.Hashtable nameHash, int[] settings) {
    if (!(this.linked)) {
      // get the name, if resolvable
      String roadName = (String)nameHash.get(new Integer(this.nameId));
      // A name set earlier wins over the one in the table.
      if (roadName != null && this.name == null) {
        this.setName(roadName);
      }
      // get the ref name, if resolvable
      roadName = (String) nameHash.get(new Integer(refId));
      if (roadName != null) {
        setRefName(roadName);
      }
      // Fill in the actual objects now that we have em
      this.linked = true;
      linkTotal = 0;
      Vector realLinks = new Vector(getLinkCount());
      for (int k = 0; k < getLinkCount(); k ++) {
        int linkId      = getLinkId(k);
        RouteLink link = (RouteLink) linkHash.get(new Integer(linkId));
        if (link == null) {
          this.linked = false;
          break;
        }
        link.setSegment(this);  // set the link to point back to its new parent 
        linkTotal    += link.getTotalDistance();
        realLinks.addElement(link);
      }
      if (this.linked) {
        RouteLink[] newLinks = new RouteLink[realLinks.size()];
        realLinks.copyInto(newLinks);
        setLinks(newLinks);
        // Needs at least one link id: with none, linked stays true, links is empty and links[0]
        // throws.
        startCoord = FixedPointTrig.scaleByAngle(links[0].getX(0));
      }
      computeLimits(settings);
      computeCosts(lastSeg, settings);
    }
  }

  public void computeCosts(boolean lastSeg, int[] settings) {
    if (settings != null) {
      // length*10*settings[22] over 1024, raised to at least settings[26] and otherwise capped at
      // settings[19], then settings[31] added. Length 1024, settings[22] 1, settings[19] 50,
      // settings[26] 5 and settings[31] 2 give 10240>>10 = 10, then 12.
      int newCost       = settings[31] + Math.max(Math.min((length * 10 * settings[22]) >> 10, settings[19]), settings[26]);
      if (lastSeg) {
        // The last segment costs three times as much, capped at settings[18]. Road type 11
        // then forces settings[18] whatever the length.
        newCost  = Math.min(newCost * 3, settings[18]);
      }
      if (roadType == 11) {
        newCost  = settings[18];
      }
      // Each figure scales the cost by its setting over 1024: cost 12 with settings[23] at 512
      // gives 120*512>>10 = 60.
      int skewedCost   = (newCost * 10 * settings[23]) >> 10;
      int timeCost     = (newCost * 10 * settings[29]) >> 10;
      int tollFree     = (newCost * 10 * settings[30]) >> 10;
      // The toll-free value is capped at 90 but has no lower bound.
      if (tollFree > 90) {
        tollFree = 90;
      }
      attributes[0] = newCost;
      attributes[1] = skewedCost;
      // The cast keeps only the low 8 bits of settings[24], sign-extended back to int.
      attributes[2] = (byte)settings[24];
      attributes[3] = timeCost;
      attributes[4] = tollFree;
    }
  }

  public void computeLimits(int[] settings) {
    if (settings != null) {
      // The >>13 divides by 8192. settings[5] at 8192 with speedLimit 3 gives 24576 >> 13 = 3, unless
      // settings[4] is larger.
      int baseLimit      = Math.max(settings[4], settings[5] * speedLimit) >> 13;
      int minLimit       = Math.max(settings[0], settings[1] * speedLimit) >> 13;
      // Penalties are cast to byte, so results above 127 wrap to negative values.
      byte minPenalty    = (byte)(Math.max(settings[2], settings[3] * speedLimit) >> 13);
      byte basePenalty   = (byte)(Math.max(settings[8], settings[9] * speedLimit) >> 13);
      // Road type 17 raises the base penalty by settings[13], added with byte wrap-around.
      if (roadType == 17) {
        basePenalty += (byte)settings[13];
      }
      // an alternative base limit overrides the default one
      if (settings[6] != 0 && settings[7] != 0) {
        baseLimit    = Math.max(settings[6], settings[7] * speedLimit) >> 13;
        basePenalty += settings[14];
        minPenalty  += settings[15];
      }
      byte maxPenalty = 127;
      int maxLimit    = Integer.MAX_VALUE;
      // -1 in either settings[10] or settings[12] leaves the maximum limit at Integer.MAX_VALUE
      // and the maximum penalty at 127.
      if (settings[10] != -1 && settings[12] != -1) {
        maxLimit   = settings[10] + baseLimit;
        maxPenalty = (byte)(settings[12] + basePenalty);
      }
      limits[1]    = minLimit;
      limits[2]    = maxLimit;
      limits[0]    = baseLimit;
      penalties[1] = minPenalty;
      penalties[2] = maxPenalty;
      penalties[0] = basePenalty;
    }
  }

  /**
   * setLinkIds must come first: computeBounds walks the linkIds count, so with no ids set the
   * bounds stay at the empty extremes.
   */
  public void setLinks(RouteLink[] links) {
    this.links = links;
    computeBounds();
  }

  public boolean isFlag(byte flag) {
    return this.flags[flag];
  }

  public byte getTurnCode() {
    return this.turnCode;
  }

  public void setTurnCode(byte tc) {
    turnCode = tc;
  }

  /**
   * Read by computeCosts and Route.estimateTime, so it must be set before resolve runs.
   */
  public void setLength(int meters) {
    length = meters;
  }

  public void setEndAudio(AudioBuffer endAudio) {
    this.endAudio = endAudio;
  }

  public void setLinkIds(int[] linkIdArr) {
    this.linkIds = linkIdArr;
  }

  public void setRefName(String name) {
    refName = name;
  }

  public byte getTurnType() {
    return turnType;
  }

  public void setTurnType(byte newCode) {
    this.turnType = newCode;
  }

  public void setDistanceToDest(int distanceToDest) {
    this.distanceToDest = distanceToDest;
  }

  public void setManeuverAudio(AudioBuffer maneuverAudio) {
    this.maneuverAudio = maneuverAudio;
  }

  public void setDestinationName(String boat) {
    this.destinationName = boat;
  }

  public void setLaneInfo(int[] laneInfo) {
    this.laneInfo = laneInfo;
  }

  public byte getRoadType() {
    return roadType;
  }

  public void setRoadType(byte roadType) {
    this.roadType = roadType;
  }

  public void setExtraAudio(AudioBuffer extraAudio) {
    this.extraAudio = extraAudio;
  }

  public int getAttribute(int which) {
    return attributes[which];
  }

  public void setSignInfo(int[] signInfo) {
    this.signInfo = signInfo;
  }

  public int getStartCoord() {
    return startCoord;
  }

  public void setExitNumber(byte exitNumber) {
    this.exitNumber = exitNumber;
  }

  /**
   * Index 0 base, 1 minimum, 2 maximum; zero until computeLimits runs with settings.
   */
  public int getLimit(int tween) {
    return limits[tween];
  }

  /**
   * Set by setLength, not summed from the links; linkTotal holds the link sum.
   */
  public int getLength() {
    return length;
  }

  public int getPenalty(int idx) {
    return penalties[idx];
  }

  public int getDistanceToDest() {
    return this.distanceToDest;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  // Coordinate of the edges of the segment
  public int[] getBounds() {
    // Returns the stored array itself, null until setLinks has run.
    return bounds;
  }

  public void setNameId(int nameId) {
    this.nameId = nameId;
  }

  public String getName() {
    return this.name;
  }

  public void setRefId(int refId) {
    this.refId = refId;
  }

  public String getRefName() {
    return refName;
  }

  public void setSpeedLimit(int speedLimit) {
    this.speedLimit = speedLimit;
  }

  public int getSpeedLimit() {
    return speedLimit;
  }

  public void setSegmentIndex(int index) {
    this.segmentIndex = index;
  }

  // true once all link ids have been resolved into links
  public boolean isLinked() {
    return linked;
  }

  public boolean hasLink(int idx) {
    return links != null && idx < links.length;
  }

  public int getSegmentIndex() {
    return segmentIndex;
  }

  /**
   * Returns null when links is null or idx is at or past its end.
   */
  public RouteLink getLink(int idx) {
    return this.hasLink(idx) ? links[idx] : null;
  }

  /**
   * Sum of the links' total distances gathered by resolve; partial if resolve stopped at a missing
   * link.
   */
  public int getLinkTotal() {
    return linkTotal;
  }

  public AudioBuffer getStartAudio() {
    return this.startAudio;
  }

  public AudioBuffer getEndAudio() {
    return this.endAudio;
  }

  public AudioBuffer getManeuverAudio() {
    return this.maneuverAudio;
  }

  public String getDestinationName() {
    return this.destinationName;
  }

  public byte getExitNumber() {
    return this.exitNumber;
  }

  public AudioBuffer getExtraAudio() {
    return this.extraAudio;
  }

  public int[] getLaneInfo() {
    return laneInfo;
  }

  public int[] getSignInfo() {
    return signInfo;
  }

  /**
   * True if any of the four audio prompts is set.
   */
  public boolean hasAudio() {
    return (endAudio != null ||
            extraAudio != null ||
            maneuverAudio != null ||
            startAudio != null);
  }

}
