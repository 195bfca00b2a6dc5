/*
 * Holds one log file record with four optional fields, each paired with a has-flag copied from
 * LogFileRecordBuilder. a() writes the set fields as numbers 1 to 4, in order. b() sizes the same
 * fields under the same flags and adds computeExtraSize. There is no parseField, so records are
 * only built and written here.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class LogFileRecord extends net.jarlehansen.protobuf.javame.a
{
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();
   
   private final String fileName;
   
   private final boolean hasFileName;
   
   private final String filePostfix;
   
   private final boolean hasFilePostfix;
   
   private final long sendTime;
   
   private final boolean hasSendTime;
   
   /**
    * Stored as given to setData; written and sized as field 4 only when hasLogData is true.
    */
   private final net.jarlehansen.protobuf.javame.b logData;
   
   private final boolean hasLogData;
   
   LogFileRecord(LogFileRecordBuilder builder)
   {
      this.fileName = builder.fileName;
      this.hasFileName = builder.hasFileName;
      
      this.filePostfix = builder.filePostfix;
      this.hasFilePostfix = builder.hasFilePostfix;
      
      this.sendTime = builder.sendTime;
      this.hasSendTime = builder.hasSendTime;
      
      this.logData = builder.logData;
      this.hasLogData = builder.hasLogData;
   }
   
   public static LogFileRecordBuilder newBuilder()
   {
      return new LogFileRecordBuilder();
   }
   
   /**
    * Always returns 0, so b() equals the sum of the four guarded fields.
    */
   private int computeExtraSize()
   {
      int size = 0;
      return size;
   }
   
   // Writes every field that is set to the output.
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output)
         throws UnsupportedEncodingException
   {
      // Each field is written under its own has-flag, so a record with nothing set writes nothing.
      if (this.hasFileName)
      {
         output.a(1, this.fileName);
      }
      if (this.hasFilePostfix)
      {
         output.a(2, this.filePostfix);
      }
      if (this.hasSendTime)
      {
         output.a(3, this.sendTime);
      }
      if (this.hasLogData)
      {
         output.a(4, this.logData);
      }
   }
   
   // Size in bytes of the serialized message.
   @Override
   public int b()
   {
      int size = 0;
      // Uses the same flags and field numbers as a(), which keeps the reported size equal to what
      // a() writes.
      if (this.hasFileName)
      {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.fileName);
      }
      if (this.hasFilePostfix)
      {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.filePostfix);
      }
      if (this.hasSendTime)
      {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.sendTime);
      }
      if (this.hasLogData)
      {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.logData);
      }
      size += computeExtraSize();
      return size;
   }
   
   /**
    * Leaves out every unset field; a record with no fields prints just the class name and the
    * parentheses.
    */
   public String toString()
   {
      String s = this.getClass().getName() + "(";
      if (this.hasFileName)
      {
         s += "fileName = " + this.fileName + "   ";
      }
      if (this.hasFilePostfix)
      {
         s += "filePostfix = " + this.filePostfix + "   ";
      }
      if (this.hasSendTime)
      {
         s += "sendTime = " + this.sendTime + "   ";
      }
      if (this.hasLogData)
      {
         s += "logData = " + this.logData + "   ";
      }
      
      s += ")";
      return s;
   }
}
