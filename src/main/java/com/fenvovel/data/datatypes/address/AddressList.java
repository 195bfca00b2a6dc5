/*
 * Holds an untyped Vector of items that stays null until setItems is called.
 */
package com.fenvovel.data.datatypes.address;

import java.util.Vector;

public class AddressList
{ 
  protected Vector items;
   
  public Vector getItems() 
  {
	return items;
  }

  public void setItems(Vector items) 
  {
	this.items = items;
  }

}
