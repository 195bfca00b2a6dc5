/*
 * Collects the four fields of a LogFileRecord. Each setter stores its value, raises the matching
 * has-flag and returns the builder for chaining, and build() copies the values into a new record.
 */
package com.fenvovel.j2me.framework.protocol;

public class LogFileRecordBuilder
{
   String fileName;
   
   String filePostfix;
   
   long sendTime;
   
   net.jarlehansen.protobuf.javame.b logData;
   
   /**
    * All start false, so fields that are never set are left out of the built record's output and
    * size.
    */
   boolean hasFileName = false, hasFilePostfix = false, hasSendTime = false,
            hasLogData = false;
   
   LogFileRecordBuilder()
   {
   }
   
   public LogFileRecord build()
   {
      return new LogFileRecord(this);
   }
   
   /**
    * Stores the value as sendTime, which the record writes as field 3; a second call replaces the
    * first.
    */
   public LogFileRecordBuilder setTimestamp(long sendTime)
   {
      this.sendTime = sendTime;
      this.hasSendTime = true;
      
      return this;
   }
   
   public LogFileRecordBuilder setFileName(String fileName)
   {
      this.fileName = fileName;
      this.hasFileName = true;
      
      return this;
   }
   
   public LogFileRecordBuilder setData(net.jarlehansen.protobuf.javame.b logData)
   {
      this.logData = logData;
      this.hasLogData = true;
      
      return this;
   }
   
   public LogFileRecordBuilder setFilePostfix(String filePostfix)
   {
      this.filePostfix = filePostfix;
      this.hasFilePostfix = true;
      return this;
   }
}
