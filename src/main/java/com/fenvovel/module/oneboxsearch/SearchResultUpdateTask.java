/*
 * Run through Platform.runLater after a filter pass. It installs an adapter over the filtered
 * items, then calls stopInner on a focused panel when there are matches, or startInner when there
 * are none.
 */
package com.fenvovel.module.oneboxsearch;

import java.util.Vector;

class SearchResultUpdateTask implements Runnable
{
  final AddressSearchWidget owner;
  final Vector              items;

  SearchResultUpdateTask(AddressSearchWidget owner, Vector items)
  {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void run()
  {
    if (owner.widget != null)
    {
      owner.widget.setAdapter(new AddressResultAdapter(owner.owner, items));
      
      if (owner.panel != null)
      {
        if (items.size() > 0)
        {
          if (owner.panel.isFocusedState())
          {
            owner.panel.stopInner();
          }
        }
        else
        {
          owner.panel.startInner();
        }
      }
    }
  }
}
