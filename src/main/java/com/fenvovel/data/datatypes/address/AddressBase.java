/*
 * Base for address types, holding a source id and an accuracy that defaults to zero.
 */
package com.fenvovel.data.datatypes.address;

public class AddressBase
{
   protected long sourceId;
   protected byte accuracy = 0;

   public void setAccuracy(int accuracy)
   {
      // Narrows to a byte, so 300 is stored as 44.
      this.accuracy = (byte)accuracy;
   }

   public void setSourceId(long id)
   {
      this.sourceId = id;
   }

   /**
    * Get the source id of this information.
    */ 
   public long getSourceId()
   {
      return sourceId;
   }

   public byte getAccuracy()
   {
      return accuracy;
   }
}
