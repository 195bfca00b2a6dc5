/*
 * Holds a route request made of eight optional scalar fields and an optional nested RoutePoint,
 * each with a has-flag copied from RouteRequestBuilder. a() writes the set fields as numbers 1 to
 * 9, in order. The destination goes last as field 9: its length from dest.b() comes first, then
 * dest writes its own fields. b() sums the same guarded fields and adds computeDestSize, so both
 * methods must test the same flags. The class only writes; it has no parser.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class RouteRequest extends net.jarlehansen.protobuf.javame.a
{
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();
   
   private final int routePathId;
   /**
    * Each has-flag in this class guards its value in a(), b() and toString; a value whose flag is
    * false is neither written nor counted, even if it is non-zero.
    */
   private final boolean hasRoutePathId;
   
   private final int lastKnownHeading;
   private final boolean hasLastKnownHeading;
   
   private final int segmentIndex;
   private final boolean hasSegmentIndex;
   
   private final int edgeIndex;
   private final boolean hasEdgeIndex;
   
   private final int pointIndex;
   private final boolean hasPointIndex;
   
   private final int offset;
   private final boolean hasOffset;
   
   private final boolean getSPT;
   private final boolean hasGetSPT;
   
   private final int numberOfSPTEdges;
   private final boolean hasNumberOfSPTEdges;
   
   /**
    * A nested message; this class uses only its size from b(), its own a() and its toString.
    */
   private final RoutePoint dest;
   private final boolean hasDest;

   /**
    * Copies every value and flag from the builder, so later setter calls on the builder do not
    * change this request.
    */
   RouteRequest(RouteRequestBuilder builder)
   {
      this.routePathId = builder.routePathId;
      this.hasRoutePathId = builder.hasRoutePathId;
      
      this.lastKnownHeading = builder.lastKnownHeading;
      this.hasLastKnownHeading = builder.hasLastKnownHeading;
      
      this.segmentIndex = builder.segmentIndex;
      this.hasSegmentIndex = builder.hasSegmentIndex;
      
      this.edgeIndex = builder.edgeIndex;
      this.hasEdgeIndex = builder.hasEdgeIndex;
      
      this.pointIndex = builder.pointIndex;
      this.hasPointIndex = builder.hasPointIndex;
      
      this.offset = builder.offset;
      this.hasOffset = builder.hasOffset;
      
      this.getSPT = builder.getSPT;
      this.hasGetSPT = builder.hasGetSPT;
      
      this.numberOfSPTEdges = builder.numberOfSPTEdges;
      this.hasNumberOfSPTEdges = builder.hasNumberOfSPTEdges;
      
      this.dest = builder.dest;
      this.hasDest = builder.hasDest;
   }

   public static RouteRequestBuilder newBuilder()
   {
      return new RouteRequestBuilder();
   }

   /**
    * Gives 0 when dest is unset. Otherwise it sizes field 9 from dest.b(), the same value a()
    * writes ahead of dest.
    */
   private int computeDestSize()
   {
      int size = 0;
      
      if (this.hasDest)
      {
         size += net.jarlehansen.protobuf.javame.c.b(9, this.dest.b());
      }
      
      return size;
   }

   // Writes every field that is set to the output.
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException
   {
      // Field numbers 1 to 8 follow the order of the field declarations.
      if (this.hasRoutePathId)
      {
         output.a(1, this.routePathId);
      }
      
      if (this.hasLastKnownHeading)
      {
         output.a(2, this.lastKnownHeading);
      }
      
      if (this.hasSegmentIndex)
      {
         output.a(3, this.segmentIndex);
      }
      
      if (this.hasEdgeIndex)
      {
         output.a(4, this.edgeIndex);
      }
      
      if (this.hasPointIndex)
      {
         output.a(5, this.pointIndex);
      }
      
      if (this.hasOffset)
      {
         output.a(6, this.offset);
      }
      
      if (this.hasGetSPT)
      {
         output.a(7, this.getSPT);
      }
      
      if (this.hasNumberOfSPTEdges)
      {
         output.a(8, this.numberOfSPTEdges);
      }
      
      if (this.hasDest)
      {
         // Writes the length first, then dest's own fields. Changing that order, or using a size
         // different from computeDestSize, breaks the match between b() and the bytes written.
         output.b(9, this.dest.b());
         this.dest.a(output);
      }
   }

   // Size in bytes of the serialized message.
   @Override
   public int b()
   {
      int size = 0;
      
      // Each term mirrors a branch of a(), so b() counts exactly the fields written.
      if (this.hasRoutePathId)
      {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.routePathId);
      }
      
      if (this.hasLastKnownHeading)
      {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.lastKnownHeading);
      }
      
      if (this.hasSegmentIndex)
      {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.segmentIndex);
      }
      
      if (this.hasEdgeIndex)
      {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.edgeIndex);
      }
      
      if (this.hasPointIndex)
      {
         size += net.jarlehansen.protobuf.javame.c.a(5, this.pointIndex);
      }
      
      if (this.hasOffset)
      {
         size += net.jarlehansen.protobuf.javame.c.a(6, this.offset);
      }
      
      if (this.hasGetSPT)
      {
         size += net.jarlehansen.protobuf.javame.c.a(7, this.getSPT);
      }
      
      if (this.hasNumberOfSPTEdges)
      {
         size += net.jarlehansen.protobuf.javame.c.a(8, this.numberOfSPTEdges);
      }
      
      size += computeDestSize();
      
      return size;
   }

   /**
    * Only set fields appear; dest is printed through RoutePoint's toString.
    */
   public String toString()
   {
      String s = this.getClass().getName() + "(";
      if (this.hasRoutePathId)
      {
         s += "routePathId = " + this.routePathId + "   ";
      }
      if (this.hasLastKnownHeading)
      {
         s += "lastKnownHeading = " + this.lastKnownHeading + "   ";
      }
      if (this.hasSegmentIndex)
      {
         s += "segmentIndex = " + this.segmentIndex + "   ";
      }
      if (this.hasEdgeIndex)
      {
         s += "edgeIndex = " + this.edgeIndex + "   ";
      }
      if (this.hasPointIndex)
      {
         s += "pointIndex = " + this.pointIndex + "   ";
      }
      if (this.hasOffset)
      {
         s += "offset = " + this.offset + "   ";
      }
      if (this.hasGetSPT)
      {
         s += "getSPT = " + this.getSPT + "   ";
      }
      if (this.hasNumberOfSPTEdges)
      {
         s += "numberOfSPTEdges = " + this.numberOfSPTEdges + "   ";
      }
      if (this.hasDest)
      {
         s += "dest = " + this.dest + "   ";
      }
      
      s += ")";
      return s;
   }
}
