/*
 * Carries the sync preference message that SyncResponse decodes from its field 3, and can write
 * and size it again. mergeField decodes one field at a time into a SyncPreferenceBuilder. Fields 1
 * to 4 arrive as Vectors of byte arrays, each decoded through its own input built with the shared
 * tagHandler, and field 5 is read as a string. a(...) writes in field order, and b() together with
 * computeFieldsSize() counts the same five fields once each.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Message with two repeated fields (tags 1 and 2), two nested RoutePoint values (3 and 4) and a
 * string (5). Each optional value has a has-flag, and only flagged values are written, counted and
 * printed.
 */
public final class SyncPreference extends net.jarlehansen.protobuf.javame.a {
   /**
    * Used for every nested input that mergeField creates.
    */
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final Vector userInformation;
   private final RoutePoint homeAddress;
   private final boolean hasHomeAddress;
   private final RoutePoint officeAddress;
   private final boolean hasOfficeAddress;
   private final Vector guideToneInformation;
   private final String guideToneUrl;
   private final boolean hasGuideToneUrl;

   /**
    * The two Vectors are the builder's own objects, so elements added to the builder later also
    * appear in this message.
    */
   SyncPreference(SyncPreferenceBuilder builder) {
      this.userInformation = builder.userInformation;
      this.guideToneInformation = builder.guideToneInformation;
      this.homeAddress = builder.homeAddress;
      this.hasHomeAddress = builder.hasHomeAddress;
      this.officeAddress = builder.officeAddress;
      this.hasOfficeAddress = builder.hasOfficeAddress;
      this.guideToneUrl = builder.guideToneUrl;
      this.hasGuideToneUrl = builder.hasGuideToneUrl;
   }

   public static SyncPreferenceBuilder newBuilder() {
      return new SyncPreferenceBuilder();
   }

   /**
    * Wraps input.a(); each nested decode loop in mergeField reads its tags through it.
    */
   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   /**
    * Returns true for tags 1 to 5 and false for any other tag, including 0 or a negative value.
    * SyncResponse calls this in a loop and stops on the first false, so a tag outside 1 to 5 ends
    * the nested decode there.
    */
   static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, SyncPreferenceBuilder builder, int tag) throws IOException {
      boolean success = true;

      byte[] buffer;
      net.jarlehansen.protobuf.javame.input.a nestedInput;
      boolean callAgain;
      KeyValuePairBuilder keyValuePairBuilder;

      switch(tag) {
      case 1:
         Vector arr1 = input.g(1);

         for(int n1 = 0; n1 < arr1.size(); ++n1) {
            buffer = (byte[])((byte[])arr1.elementAt(n1));
            keyValuePairBuilder = KeyValuePair.newBuilder();
            nestedInput = new net.jarlehansen.protobuf.javame.input.a(buffer, tagHandler);

            // merge nested fields until one is not recognized
            for(callAgain = true; callAgain; callAgain = KeyValuePair.parseField(nestedInput, keyValuePairBuilder, readTag(nestedInput))) {
               ;
            }

            // Each element becomes one KeyValuePair, kept in the order input.g returned them.
            builder.addUserInformation(keyValuePairBuilder.build());
         }
         break;
      case 2:
         Vector arr2 = input.g(2);

         for(int n2 = 0; n2 < arr2.size(); ++n2) {
            buffer = (byte[])((byte[])arr2.elementAt(n2));
            // Field 2 decodes into CategoryItem through CategoryItem.parseField rather than
            // KeyValuePair.
            CategoryItemBuilder categoryItemBuilder = CategoryItem.newBuilder();
            nestedInput = new net.jarlehansen.protobuf.javame.input.a(buffer, tagHandler);

            // merge nested fields until one is not recognized
            for(callAgain = true; callAgain; callAgain = CategoryItem.parseField(nestedInput, categoryItemBuilder, readTag(nestedInput))) {
               ;
            }

            builder.addGuideToneInformation(categoryItemBuilder.build());
         }
         break;
      case 3:
         Vector arr3 = input.g(3);

         for(int n3 = 0; n3 < arr3.size(); ++n3) {
            buffer = (byte[])((byte[])arr3.elementAt(n3));
            // RoutePoint.newBuilder() returns an AddressBuilder, and RoutePoint.mergeField drives
            // the nested loop below.
            AddressBuilder address2Builder = RoutePoint.newBuilder();
            nestedInput = new net.jarlehansen.protobuf.javame.input.a(buffer, tagHandler);

            // merge nested fields until one is not recognized
            for(callAgain = true; callAgain; callAgain = RoutePoint.mergeField(nestedInput, address2Builder, readTag(nestedInput))) {
               ;
            }

            // setHomeAddress overwrites the stored value. If field 3 holds two byte arrays, only
            // the second RoutePoint is kept, and hasHomeAddress is true.
            builder.setHomeAddress(address2Builder.build());
         }
         break;
      case 4:
         Vector arr3_1 = input.g(4);

         for(int n4 = 0; n4 < arr3_1.size(); ++n4) {
            buffer = (byte[])((byte[])arr3_1.elementAt(n4));
            AddressBuilder address2Builder = RoutePoint.newBuilder();
            nestedInput = new net.jarlehansen.protobuf.javame.input.a(buffer, tagHandler);

            // merge nested fields until one is not recognized
            for(callAgain = true; callAgain; callAgain = RoutePoint.mergeField(nestedInput, address2Builder, readTag(nestedInput))) {
               ;
            }

            // The same rule holds for field 4: the last element decides officeAddress.
            builder.setOfficeAddress(address2Builder.build());
         }
         break;
      case 5:
         // The only scalar case; a later field 5 replaces an earlier value.
         builder.setGuideToneUrl(input.b(tag));
         break;
      default:
         success = false;
      }

      return success;
   }

   /**
    * Adds both repeated-field terms with no flag check, then each nested address term only when
    * flagged. Example: with only homeAddress set, the result is c.a(1, 8, userInformation) +
    * c.a(2, 8, guideToneInformation) + c.b(3, homeAddress.b()).
    */
   private int computeFieldsSize() {
      int size = 0 + net.jarlehansen.protobuf.javame.c.a(1, 8, this.userInformation) + net.jarlehansen.protobuf.javame.c.a(2, 8, this.guideToneInformation);
      if(this.hasHomeAddress) {
         size += net.jarlehansen.protobuf.javame.c.b(3, this.homeAddress.b());
      }

      if(this.hasOfficeAddress) {
         size += net.jarlehansen.protobuf.javame.c.b(4, this.officeAddress.b());
      }

      return size;
   }

   /**
    * Writes in order 1, 2, 3, 4, 5; the two Vectors are always passed to output, even when empty.
    */
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      output.a(1, 8, this.userInformation);
      output.a(2, 8, this.guideToneInformation);
      if(this.hasHomeAddress) {
         // homeAddress.b() is handed to output before homeAddress writes itself, so that value
         // must match what RoutePoint.a(...) writes.
         output.b(3, this.homeAddress.b());
         this.homeAddress.a(output);
      }

      if(this.hasOfficeAddress) {
         output.b(4, this.officeAddress.b());
         this.officeAddress.a(output);
      }

      if(this.hasGuideToneUrl) {
         output.a(5, this.guideToneUrl);
      }

   }

   /**
    * Counts only field 5 here; the other four come from computeFieldsSize(), matching the set
    * a(...) writes.
    */
   @Override
   public int b() {
      int size = 0;
      if(this.hasGuideToneUrl) {
         size += net.jarlehansen.protobuf.javame.c.a(5, this.guideToneUrl);
      }

      size += this.computeFieldsSize();
      return size;
   }

   /**
    * Returns the internal Vector, so changes made through it also change what a(...) writes.
    */
   public Vector getUserInformation() {
      return this.userInformation;
   }

   /**
    * Returns null when no home address was set, since the builder field starts with no value;
    * check hasHomeAddress() first.
    */
   public RoutePoint getHomeAddress() {
      return this.homeAddress;
   }

   public boolean hasHomeAddress() {
      return this.hasHomeAddress;
   }

   public RoutePoint getOfficeAddress() {
      return this.officeAddress;
   }

   public boolean hasOfficeAddress() {
      return this.hasOfficeAddress;
   }

   /**
    * Both Vectors are printed whether empty or not; the other three fields appear only when
    * flagged.
    */
   @Override
   public String toString() {
      String result = this.getClass().getName() + "(";
      result = result + "userInformation = " + this.userInformation + "   ";
      result = result + "guideToneInformation = " + this.guideToneInformation + "   ";
      if(this.hasHomeAddress) {
         result = result + "homeAddress = " + this.homeAddress + "   ";
      }

      if(this.hasOfficeAddress) {
         result = result + "officeAddress = " + this.officeAddress + "   ";
      }

      if(this.hasGuideToneUrl) {
         result = result + "guideToneUrl = " + this.guideToneUrl + "   ";
      }

      result = result + ")";
      return result;
   }
}
