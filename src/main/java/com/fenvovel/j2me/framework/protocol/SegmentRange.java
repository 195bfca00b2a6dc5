/*
 * Holds a route path id with start and end segment ids, each with a has-flag, for writing to the
 * protobuf library output. The a override emits the set fields as numbers 1, 2 and 3, and b totals
 * what c.a returns for them. These are the same three ids that RouteSectionResponse carries as
 * fields 3 to 5, but here they are numbered 1 to 3.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SegmentRange extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   /**
    * There are no getters, so these values are reached only through a, b and toString.
    */
   private final int routePathId;
   private final boolean hasRoutePathId;
   private final int startSegmentId;
   private final boolean hasStartSegmentId;
   private final int endSegmentId;
   private final boolean hasEndSegmentId;

   SegmentRange(SegmentRangeBuilder builder) {
      this.routePathId = builder.routePathId;
      this.hasRoutePathId = builder.hasRoutePathId;
      this.startSegmentId = builder.startSegmentId;
      this.hasStartSegmentId = builder.hasStartSegmentId;
      this.endSegmentId = builder.endSegmentId;
      this.hasEndSegmentId = builder.hasEndSegmentId;
   }

   public static SegmentRangeBuilder newBuilder() {
      return new SegmentRangeBuilder();
   }

   /**
    * Always returns 0, so b() counts only the three ids.
    */
   private int computeExtraSize() {
      int eExtraSize = 0;
      return eExtraSize;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) {
      // Only flagged fields are written. For example, a range with only startSegmentId 4 writes
      // field 2 alone.
      if (this.hasRoutePathId) {
         output.a(1, this.routePathId);
      }

      if (this.hasStartSegmentId) {
         output.a(2, this.startSegmentId);
      }

      if (this.hasEndSegmentId) {
         output.a(3, this.endSegmentId);
      }

   }

   @Override
   public int b() {
      int size = 0;
      if (this.hasRoutePathId) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.routePathId);
      }

      if (this.hasStartSegmentId) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.startSegmentId);
      }

      if (this.hasEndSegmentId) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.endSegmentId);
      }

      size += this.computeExtraSize();
      return size;
   }

   @Override
   public String toString() {
      // With routePathId 7 and endSegmentId 9 set, this gives
      // com.fenvovel.j2me.framework.protocol.SegmentRange(routePathId = 7   endSegmentId = 9   ).
      String result = this.getClass().getName() + "(";
      if (this.hasRoutePathId) {
         result = result + "routePathId = " + this.routePathId + "   ";
      }

      if (this.hasStartSegmentId) {
         result = result + "startSegmentId = " + this.startSegmentId + "   ";
      }

      if (this.hasEndSegmentId) {
         result = result + "endSegmentId = " + this.endSegmentId + "   ";
      }

      result = result + ")";
      return result;
   }
}
