/*
 * Holds a decoded reply made of a status code, an error message and a list of EtaResult values,
 * and turns bytes into such a reply. parseFrom(byte[]) wraps the data in a protobuf library input
 * object and passes it to the stream form of parseFrom. That form loops over the tags from
 * readTag, lets parseField fill an EtaResponseBuilder, and builds the result once a tag is no
 * longer positive. Field 3 carries nested EtaResult messages, each parsed from its own byte array.
 * The a and b overrides walk the same fields the other way, with field numbers 1, 2 and 3.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class EtaResponse extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   /**
    * Each scalar field is paired with a has-flag copied from the builder. The getters return the
    * value even when the flag is false, so an absent status reads as 0 and an absent error message
    * as null.
    */
   private final int status;
   private final boolean hasStatus;
   private final String errorMessage;
   private final boolean hasErrorMessage;
   /**
    * This is the same Vector object the builder filled, not a copy. Adding to that builder after
    * build therefore also changes this list, and getItems and getEtaResults both return this
    * object.
    */
   private final Vector etaResults;

   EtaResponse(EtaResponseBuilder builder) {
      this.status = builder.status;
      this.hasStatus = builder.hasStatus;
      this.errorMessage = builder.errorMessage;
      this.hasErrorMessage = builder.hasErrorMessage;
      this.etaResults = builder.etaResults;
   }

   static EtaResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      int tag = readTag(input);
      EtaResponseBuilder builder = newBuilder();
      // A first tag of zero or less means there is nothing to read. An empty response is returned,
      // with no flags set and an empty result list.
      if (tag <= 0) {
         return builder.build();
      } else {
         do {
            if (!parseField(input, builder, tag)) {
               input.b();
            }

            tag = readTag(input);
         } while(tag > 0);

         return builder.build();
      }
   }

   public static EtaResponse parseFrom(byte[] data) throws IOException {
      net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
      return parseFrom(input);
   }

   public static EtaResponseBuilder newBuilder() {
      return new EtaResponseBuilder();
   }

   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, EtaResponseBuilder builder, int tag) throws IOException {
      switch(tag) {
      case 1:
         builder.setStatus(input.a(tag));
         return true;
      case 2:
         builder.setErrorMessage(input.b(tag));
         return true;
      case 3:
         Vector bytesList = input.g(3);

         // Each byte array becomes one EtaResult, added in list order. An empty list adds nothing
         // and still counts as handled.
         for(int i = 0; i < bytesList.size(); ++i) {
            byte[] bytes = (byte[])bytesList.elementAt(i);
            EtaResultBuilder subBuilder = EtaResult.newBuilder();
            net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
            boolean done = true;

            // reads nested fields until a tag is not handled
            do {
               done = EtaResult.parseField(subInput, subBuilder, readTag(subInput));
            } while(done);

            builder.addEtaResult(subBuilder.build());
         }

         return true;
      default:
         return false;
      }
   }

   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   private int computeEtaResultsSize() {
      // Unlike the scalar fields, the list has no has-flag check here, so it is always counted
      // even when empty.
      return 0 + net.jarlehansen.protobuf.javame.c.a(3, 8, this.etaResults);
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      // Status and error message are emitted only when their has-flags are set. Field 3 is passed
      // with the list on every call.
      if (this.hasStatus) {
         output.a(1, this.status);
      }

      if (this.hasErrorMessage) {
         output.a(2, this.errorMessage);
      }

      output.a(3, 8, this.etaResults);
   }

   @Override
   public int b() {
      // Adds, for each field present, what c.a returns for that field number and value, then adds
      // computeEtaResultsSize. The same has-flags as in a() decide what counts, which keeps the
      // two methods in step.
      int size = 0;
      if (this.hasStatus) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
      }

      if (this.hasErrorMessage) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
      }

      size += this.computeEtaResultsSize();
      return size;
   }

   public int getStatus() {
      return this.status;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   /**
    * The EtaResult list under the name the navigation proxy reads.
    */
   public Vector getItems() {
      return etaResults;
   }

   public Vector getEtaResults() {
      return this.etaResults;
   }

   @Override
   public String toString() {
      // Prints only the scalar fields that are set, but always prints the list. For example, a
      // reply with status 0 set and no results gives
      // com.fenvovel.j2me.framework.protocol.EtaResponse(status = 0   etaResults = []   ).
      String result = this.getClass().getName() + "(";
      if (this.hasStatus) {
         result = result + "status = " + this.status + "   ";
      }

      if (this.hasErrorMessage) {
         result = result + "errorMessage = " + this.errorMessage + "   ";
      }

      result = result + "etaResults = " + this.etaResults + "   ";
      result = result + ")";
      return result;
   }
}
