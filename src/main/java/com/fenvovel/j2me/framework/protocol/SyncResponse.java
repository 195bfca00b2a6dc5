/*
 * Decodes a sync response from bytes into an immutable message holding a status, an error message
 * and one nested SyncPreference. parseFrom(byte[]) wraps the bytes with the shared tagHandler,
 * reads tags until one is 0 or less and passes each to mergeField, which fills a
 * SyncResponseBuilder. Field 3 is decoded by SyncPreference.mergeField through a separate input.
 * a(...), b() and toString() skip any value whose has-flag is clear.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SyncResponse extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final int status;
   private final boolean hasStatus;
   private final String errorMessage;
   private final boolean hasErrorMessage;
   private final SyncPreference syncPreference;
   private final boolean hasSyncPreference;

   SyncResponse(SyncResponseBuilder builder) {
      this.status = builder.status;
      this.hasStatus = builder.hasStatus;
      this.errorMessage = builder.errorMessage;
      this.hasErrorMessage = builder.hasErrorMessage;
      this.syncPreference = builder.syncPreference;
      this.hasSyncPreference = builder.hasSyncPreference;
   }

   /**
    * An unrecognized tag is skipped with input.b() and the loop continues, unlike the nested
    * SyncPreference loop, which stops at its first unrecognized tag.
    */
   static SyncResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      int tag = readTag(input);
      SyncResponseBuilder builder = newBuilder();

      while(tag > 0) {
         if(!mergeField(input, builder, tag)) {
            input.b();
         }

         tag = readTag(input);
      }

      return builder.build();
   }

   public static SyncResponse parseFrom(byte[] data) throws IOException {
      return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
   }

   public static SyncResponseBuilder newBuilder() {
      return new SyncResponseBuilder();
   }

   /**
    * Example: tag 2 stores the string from input.b(2) and returns true, while tag 7 returns false
    * and leaves the builder untouched.
    */
   static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, SyncResponseBuilder builder, int tag) throws IOException {
      Vector arr3;
      boolean success;
      switch(tag) {
      case 1:
         builder.setStatus(input.a(tag));
         success = true;
         break;
      case 2:
         builder.setErrorMessage(input.b(tag));
         success = true;
         break;
      case 3:
         // Each byte array in the Vector is decoded into its own SyncPreference. setSyncPreference
         // overwrites, so with two elements only the second is kept.
         arr3 = input.g(3);
         success = true;

         for(int n3 = 0; n3 < arr3.size(); ++n3) {
            byte[] syncPreferenceBuilder = (byte[])((byte[])arr3.elementAt(n3));
            SyncPreferenceBuilder builder1 = SyncPreference.newBuilder();
            net.jarlehansen.protobuf.javame.input.a nestedInput = new net.jarlehansen.protobuf.javame.input.a(syncPreferenceBuilder, tagHandler);

            // merge nested fields until one is not recognized
            for(boolean callAgain = true; callAgain; callAgain = SyncPreference.mergeField(nestedInput, builder1, readTag(nestedInput))) {
               ;
            }

            builder.setSyncPreference(builder1.build());
         }
         break;
      default:
         success = false;
      }

      return success;
   }

   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   /**
    * Counts only field 3, using the nested message's own b() so the figure matches what a(...)
    * writes for it.
    */
   private int computeSyncPreferenceSize() {
      int size = 0;
      if(this.hasSyncPreference) {
         size += net.jarlehansen.protobuf.javame.c.b(3, this.syncPreference.b());
      }

      return size;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if(this.hasStatus) {
         output.a(1, this.status);
      }

      if(this.hasErrorMessage) {
         output.a(2, this.errorMessage);
      }

      if(this.hasSyncPreference) {
         output.b(3, this.syncPreference.b());
         this.syncPreference.a(output);
      }

   }

   /**
    * Example: with status and syncPreference set but no errorMessage, the sum is c.a(1, status)
    * plus c.b(3, syncPreference.b()).
    */
   @Override
   public int b() {
      int size = 0;
      if(this.hasStatus) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
      }

      if(this.hasErrorMessage) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
      }

      size += this.computeSyncPreferenceSize();
      return size;
   }

   /**
    * Returns 0 when no status was set, because SyncResponseBuilder.status starts at 0.
    */
   public int getStatus() {
      return this.status;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   /**
    * Gives the same value as getErrorMessage(), which is null when field 2 was never set.
    */
   public String getMessage() {
       return getErrorMessage();
   }

   /**
    * Returns null when field 3 never arrived.
    */
   public SyncPreference getSyncPreference() {
      return this.syncPreference;
   }

   @Override
   public String toString() {
      String result = this.getClass().getName() + "(";
      if(this.hasStatus) {
         result = result + "status = " + this.status + "   ";
      }

      if(this.hasErrorMessage) {
         result = result + "errorMessage = " + this.errorMessage + "   ";
      }

      if(this.hasSyncPreference) {
         result = result + "syncPreference = " + this.syncPreference + "   ";
      }

      result = result + ")";
      return result;
   }
}
