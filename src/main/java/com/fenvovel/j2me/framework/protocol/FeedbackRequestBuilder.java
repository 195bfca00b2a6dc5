/*
 * Sets FeedbackRequest fields through setters whose names differ from the fields they fill.
 * setProblemCode fills feedbackType, setAddress fills screenTitle, setNote fills userComments, and
 * setTimeStamp or setEta fills timeStamp. Each one raises the matching has-flag, and build()
 * passes the builder to the FeedbackRequest constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class FeedbackRequestBuilder {
   boolean hasFeedbackType = false;
   String feedbackType;
   boolean hasScreenTitle = false;
   String screenTitle;
   boolean hasUserComments = false;
   String userComments;
   boolean hasTimeStamp = false;
   long timeStamp;
   boolean hasNavContext = false;
   RerouteRequest navContext;

   FeedbackRequestBuilder() {
   }

   public FeedbackRequest build() {
      return new FeedbackRequest(this);
   }

   public FeedbackRequestBuilder setTimeStamp(long timeStamp) {
      this.timeStamp = timeStamp;
      this.hasTimeStamp = true;
      return this;
   }

   /**
    * setEta is a second name for setTimeStamp. For example, setEta(30) leaves timeStamp at 30 with
    * hasTimeStamp true.
    */
   public FeedbackRequestBuilder setEta(long timeStamp) {
       return setTimeStamp(timeStamp);
   }

   public FeedbackRequestBuilder setProblemCode(String feedbackType) {
      this.feedbackType = feedbackType;
      this.hasFeedbackType = true;
      return this;
   }

   public FeedbackRequestBuilder setAddress(String screenTitle) {
      this.screenTitle = screenTitle;
      this.hasScreenTitle = true;
      return this;
   }

   public FeedbackRequestBuilder setNote(String userComments) {
      this.userComments = userComments;
      this.hasUserComments = true;
      return this;
   }
}
