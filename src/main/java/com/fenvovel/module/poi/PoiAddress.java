package com.fenvovel.module.poi;

import com.fenvovel.data.datatypes.address.Address;

/**
 * An address that records its position in the merged result list. The position stays -1 until
 * setIndex is called, as for special entries.
 */
class PoiAddress extends Address {
   protected int index = -1;

   /**
    * Constructor.
    * 
    * @param level
    *            the level.
    */
   public PoiAddress(byte level) {
      super(level);
   }

   /**
    * Set index.
    * 
    * @param index
    *            index.
    */
   public void setIndex(int index) {
      this.index = index;
   }

   /**
    * Get index.
    * 
    * @return index.
    */
   public int getIndex() {
      return index;
   }
}
