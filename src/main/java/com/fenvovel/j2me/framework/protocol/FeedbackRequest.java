/*
 * Holds a feedback message made of three strings, a timestamp and an optional RerouteRequest as
 * nested context, each behind a has-flag. It only goes out to the protobuf library output: a emits
 * the set fields with numbers 1 to 5, and b totals what c.a and c.b return for those same fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class FeedbackRequest extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final String feedbackType;
   private final boolean hasFeedbackType;
   private final String screenTitle;
   private final boolean hasScreenTitle;
   private final String userComments;
   private final boolean hasUserComments;
   private final long timeStamp;
   private final boolean hasTimeStamp;
   /**
    * Must be non-null whenever hasNavContext is true, because a, b and computeNavContextSize all
    * call methods on it.
    */
   private final RerouteRequest navContext;
   private final boolean hasNavContext;

   FeedbackRequest(FeedbackRequestBuilder builder) {
      this.feedbackType = builder.feedbackType;
      this.hasFeedbackType = builder.hasFeedbackType;
      this.screenTitle = builder.screenTitle;
      this.hasScreenTitle = builder.hasScreenTitle;
      this.userComments = builder.userComments;
      this.hasUserComments = builder.hasUserComments;
      this.timeStamp = builder.timeStamp;
      this.hasTimeStamp = builder.hasTimeStamp;
      this.navContext = builder.navContext;
      this.hasNavContext = builder.hasNavContext;
   }

   public static FeedbackRequestBuilder newBuilder() {
      return new FeedbackRequestBuilder();
   }

   /**
    * Counts field 5 only when hasNavContext is set. The nested message's own b() is passed to c.b
    * along with the field number.
    */
   private int computeNavContextSize() {
      int serializeSize = 0;
      if (this.hasNavContext) {
         serializeSize += net.jarlehansen.protobuf.javame.c.b(5, this.navContext.b());
      }

      return serializeSize;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (this.hasFeedbackType) {
         output.a(1, this.feedbackType);
      }

      if (this.hasScreenTitle) {
         output.a(2, this.screenTitle);
      }

      if (this.hasUserComments) {
         output.a(3, this.userComments);
      }

      if (this.hasTimeStamp) {
         output.a(4, this.timeStamp);
      }

      // output.b is called first, with field number 5 and navContext.b(). Only then is the same
      // output handed to navContext.a, so the nested content follows that call on the stream.
      if (this.hasNavContext) {
         output.b(5, this.navContext.b());
         this.navContext.a(output);
      }

   }

   @Override
   public int b() {
      // For example, with only feedbackType and timeStamp set, the total is c.a(1, feedbackType)
      // plus c.a(4, timeStamp) plus 0 from computeNavContextSize.
      int size = 0;
      if (this.hasFeedbackType) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.feedbackType);
      }

      if (this.hasScreenTitle) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.screenTitle);
      }

      if (this.hasUserComments) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.userComments);
      }

      if (this.hasTimeStamp) {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.timeStamp);
      }

      size += this.computeNavContextSize();
      return size;
   }

   @Override
   public String toString() {
      // String concatenation prints navContext through RerouteRequest's own toString, and only
      // when hasNavContext is set.
      String result = this.getClass().getName() + "(";
      if (this.hasFeedbackType) {
         result = result + "feedbackType = " + this.feedbackType + "   ";
      }

      if (this.hasScreenTitle) {
         result = result + "screenTitle = " + this.screenTitle + "   ";
      }

      if (this.hasUserComments) {
         result = result + "userComments = " + this.userComments + "   ";
      }

      if (this.hasTimeStamp) {
         result = result + "timeStamp = " + this.timeStamp + "   ";
      }

      if (this.hasNavContext) {
         result = result + "navContext = " + this.navContext + "   ";
      }

      result = result + ")";
      return result;
   }
}
