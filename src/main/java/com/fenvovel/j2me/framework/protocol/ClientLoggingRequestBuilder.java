/*
 * Collects LogFileRecord entries in insertion order and hands its Vector to a new
 * ClientLoggingRequest on build().
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ClientLoggingRequestBuilder
{
   Vector clientLogging = new Vector();

   private boolean hasClientLogging = false;
   
   ClientLoggingRequestBuilder()
   {
   }
   
   /**
    * The request shares this builder's Vector, so records added after build() also appear in the
    * built request.
    */
   public ClientLoggingRequest build()
   {
      return new ClientLoggingRequest(this);
   }
   
   /**
    * Appends on every call, so calling it twice yields two records.
    */
   public ClientLoggingRequestBuilder setLogFileRecord(LogFileRecord clientLogging)
   {
      if (!this.hasClientLogging)
      {
         this.hasClientLogging = true;
      }
      
      this.clientLogging.addElement(clientLogging);
      
      return this;
   }
}
