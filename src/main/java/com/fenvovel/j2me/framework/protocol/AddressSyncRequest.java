/*
 * Holds an immutable address sync request that an AddressSyncRequestBuilder fills in, writes it
 * through a(...) and sizes it through b(). Each optional value comes with a has-flag copied from
 * the builder. a(...), b() and toString() act on a value only when its flag is set, while the
 * userInformation Vector is always passed on. b() and computeUserAndAddressSize() between them
 * count field numbers 1 to 6 once each, the same set a(...) writes, so the two must be changed
 * together.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AddressSyncRequest extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final int type;
   private final boolean hasType;
   private final Vector userInformation;
   private final RoutePoint homeAddress;
   private final boolean hasHomeAddress;
   private final RoutePoint officeAddress;
   private final boolean hasOfficeAddress;
   private final boolean needUpdateHomeAddress;
   private final boolean hasNeedUpdateHomeAddress;
   private final boolean needUpdateOfficeAddress;
   private final boolean hasNeedUpdateOfficeAddress;

   /**
    * Copies each value and flag from the builder. userInformation is the builder's own Vector, not
    * a copy, so elements added to the builder after build() also show up in this message.
    */
   AddressSyncRequest(AddressSyncRequestBuilder builder) {
      this.type = builder.type;
      this.hasType = builder.hasType;
      this.userInformation = builder.userInformation;
      this.homeAddress = builder.homeAddress;
      this.hasHomeAddress = builder.hasHomeAddress;
      this.officeAddress = builder.officeAddress;
      this.hasOfficeAddress = builder.hasOfficeAddress;
      this.needUpdateHomeAddress = builder.needUpdateHomeAddress;
      this.hasNeedUpdateHomeAddress = builder.hasNeedUpdateHomeAddress;
      this.needUpdateOfficeAddress = builder.needUpdateOfficeAddress;
      this.hasNeedUpdateOfficeAddress = builder.hasNeedUpdateOfficeAddress;
   }

   public static AddressSyncRequestBuilder newBuilder() {
      return new AddressSyncRequestBuilder();
   }

   /**
    * Covers field numbers 2, 3 and 4, and b() adds 1, 5 and 6. The term for each nested RoutePoint
    * comes from that RoutePoint's own b(), so it follows whatever the RoutePoint writes.
    */
   private int computeUserAndAddressSize() {
      int size = 0 + net.jarlehansen.protobuf.javame.c.a(2, 8, this.userInformation);
      if(this.hasHomeAddress) {
         size += net.jarlehansen.protobuf.javame.c.b(3, this.homeAddress.b());
      }

      if(this.hasOfficeAddress) {
         size += net.jarlehansen.protobuf.javame.c.b(4, this.officeAddress.b());
      }

      return size;
   }

   /**
    * Writes in field-number order 1 to 6. Each nested address first passes its own b() to output.b
    * and then writes itself, so that b() must match what its a(...) emits.
    */
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if(this.hasType) {
         output.a(1, this.type);
      }

      output.a(2, 8, this.userInformation);
      if(this.hasHomeAddress) {
         output.b(3, this.homeAddress.b());
         this.homeAddress.a(output);
      }

      if(this.hasOfficeAddress) {
         output.b(4, this.officeAddress.b());
         this.officeAddress.a(output);
      }

      if(this.hasNeedUpdateHomeAddress) {
         output.a(5, this.needUpdateHomeAddress);
      }

      if(this.hasNeedUpdateOfficeAddress) {
         output.a(6, this.needUpdateOfficeAddress);
      }

   }

   /**
    * Example: with only setType and setNeedUpdateHomeAddress called, the sum is c.a(1, type) plus
    * c.a(5, needUpdateHomeAddress) plus the c.a(2, 8, userInformation) term from
    * computeUserAndAddressSize(). Both address terms stay out.
    */
   @Override
   public int b() {
      int size = 0;
      if(this.hasType) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.type);
      }

      if(this.hasNeedUpdateHomeAddress) {
         size += net.jarlehansen.protobuf.javame.c.a(5, this.needUpdateHomeAddress);
      }

      if(this.hasNeedUpdateOfficeAddress) {
         size += net.jarlehansen.protobuf.javame.c.a(6, this.needUpdateOfficeAddress);
      }

      size += this.computeUserAndAddressSize();
      return size;
   }

   @Override
   public String toString() {
      String result = this.getClass().getName() + "(";
      if(this.hasType) {
         result = result + "type = " + this.type + "   ";
      }

      result = result + "userInformation = " + this.userInformation + "   ";
      if(this.hasHomeAddress) {
         result = result + "homeAddress = " + this.homeAddress + "   ";
      }

      if(this.hasOfficeAddress) {
         result = result + "officeAddress = " + this.officeAddress + "   ";
      }

      if(this.hasNeedUpdateHomeAddress) {
         result = result + "needUpdateHomeAddress = " + this.needUpdateHomeAddress + "   ";
      }

      if(this.hasNeedUpdateOfficeAddress) {
         result = result + "needUpdateOfficeAddress = " + this.needUpdateOfficeAddress + "   ";
      }

      result = result + ")";
      return result;
   }
}
